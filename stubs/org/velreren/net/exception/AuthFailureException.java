// Stand-in for the maker's network library (see org.velreren.net.Request): a request refused for its credentials.
package org.velreren.net.exception;

public class AuthFailureException extends Exception {
}
