// Tells pages that wait for the bridge (the 'WebViewJavascriptBridgeReady' event or the
// WVJBCallbacks queue) that window.WebViewJavascriptBridge is ready.
(function () {
    var bridge = window.WebViewJavascriptBridge;
    if (!bridge) {
        return;
    }
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady', false, false);
    event.bridge = bridge;
    document.dispatchEvent(event);
    var callbacks = window.WVJBCallbacks;
    if (callbacks && callbacks.length) {
        delete window.WVJBCallbacks;
        for (var i = 0; i < callbacks.length; i++) {
            callbacks[i](bridge);
        }
    }
})();
