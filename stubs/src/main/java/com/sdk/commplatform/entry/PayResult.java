// Stand-in for the Commplatform SDK (intouch): the result of a paid payment.
package com.sdk.commplatform.entry;

public class PayResult {
}
