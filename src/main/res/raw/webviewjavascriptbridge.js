// Page side of the app's WebViewJavascriptBridge. Messages to the app go through prompt() as JSON;
// the app answers through WebViewJavascriptBridge._handleMessageFromJava(jsonText).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        prompt(JSON.stringify(message));
    }

    function asText(data) {
        if (data === undefined || data === null) {
            return null;
        }
        return typeof data === 'string' ? data : JSON.stringify(data);
    }

    function send(data, responseCallback) {
        doSend({data: asText(data)}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        doSend({handlerName: handlerName, data: asText(data)}, responseCallback);
    }

    function _handleMessageFromJava(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                responseCallback(message.responseData);
                delete responseCallbacks[message.responseId];
            }
            return;
        }
        var answer;
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            answer = function (responseData) {
                doSend({responseId: callbackResponseId, responseData: asText(responseData)});
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : window.WebViewJavascriptBridge._messageHandler;
        if (handler) {
            handler(message.data, answer);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (messageHandler) {
            window.WebViewJavascriptBridge._messageHandler = messageHandler;
        },
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _handleMessageFromJava: _handleMessageFromJava
    };
})();
