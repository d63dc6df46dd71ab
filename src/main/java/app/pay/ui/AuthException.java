/*
 * Checked exception with no data that UnionAuthClient catches from HttpUtil2.postAsync.
 */
package app.pay.ui;

public final class AuthException extends Exception {
}
