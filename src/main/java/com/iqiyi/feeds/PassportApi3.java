package com.iqiyi.feeds;

/**
 * The passport's third group of request endpoints, registered with the others at start and built
 * by ApiProxy. No code of this build sends any of its requests, so it declares none.
 */
public interface PassportApi3 {
}
