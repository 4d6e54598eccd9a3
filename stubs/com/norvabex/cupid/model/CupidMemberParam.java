// Stand-in for the Cupid ad SDK's member status (not served by any registry).
package com.norvabex.cupid.model;

public class CupidMemberParam {
}
