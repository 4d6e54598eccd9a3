/* The article page's bridge to the app (NewsDetailBridge, BridgeWebViewClientImpl). A call is
 * queued and announced through qynews://dispatch_message/; the app then fetches the queue with
 * QYNewsJSBridge._fetchQueue(), which hands it over through
 * qynews://private/setresult/SCENE_FETCHQUEUE&[messages], and answers a call that waits for it
 * through QYNewsJSBridge._handleMessageFromQYNews({__callback_id, __params}).
 * The page then tells the app its title (the article's first h1) and where it ends (CSS px, that
 * is dp): the toolbar shows it once the page has scrolled past it. */
(function () {
    var queue = [], callbacks = {}, ids = 0;

    function visit(url) {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = url;
        document.body.appendChild(frame);
        setTimeout(function () { document.body.removeChild(frame); }, 0);
    }

    window.QYNewsJSBridge = {
        call: function (func, params, callback) {
            var message = {func: func, params: params || {}};
            if (callback) {
                message.__callback_id = 'cb_' + (++ids);
                callbacks[message.__callback_id] = callback;
            }
            if (queue.push(message) === 1) {
                visit('qynews://dispatch_message/');
            }
        },
        _fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            visit('qynews://private/setresult/SCENE_FETCHQUEUE&' + messages);
        },
        _handleMessageFromQYNews: function (message) {
            var callback = callbacks[message.__callback_id];
            if (callback) {
                delete callbacks[message.__callback_id];
                callback(message.__params);
            }
        }
    };

    var title = document.getElementsByTagName('h1')[0];
    if (title) {
        var text = title.textContent, bottom = title.offsetTop + title.offsetHeight, shown = false;
        QYNewsJSBridge.call('initTitle', {title: text, titleHeight: bottom});
        window.addEventListener('scroll', function () {
            if ((window.pageYOffset > bottom) !== shown) {
                shown = !shown;
                QYNewsJSBridge.call('showFeedTitle', {show: shown, title: text});
            }
        });
    }
    visit('qynews://domReady');
})();
