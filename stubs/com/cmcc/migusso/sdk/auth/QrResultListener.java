// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in.
// Listener of the SDK's QR-code scan (MiguAuthApi.startScanQRCode); nothing in the app scans.
package com.cmcc.migusso.sdk.auth;

public interface QrResultListener {
}
