/* The article's pictures, through the app's image cache (NewsDetailBridge's loadDetailImage and
 * ImageProvider under url_prefix). A picture names its address in data-src, a larger one in
 * data-src-hq. The meta load_image holds the app's mode: origin (the larger one), thumb, or none
 * (no picture until the reader taps one, which loads them all: loadAllImageClick). With the meta
 * lazyLoad at 1 a picture is asked for once it comes into view. The app answers when the picture
 * is in its cache, and it shows from there. A tap on a shown picture opens the article's gallery
 * at it (qynews://full_image). */
(function () {
    var mode = document.getElementById('load_image').getAttribute('content');
    var lazy = document.getElementById('lazyLoad').getAttribute('name') === '1';
    var images = document.querySelectorAll('img[data-src]');

    function load(img, index, type) {
        var src = img.getAttribute('data-src'), hq = img.getAttribute('data-src-hq') || '';
        img.asked = true;
        QYNewsJSBridge.call('loadDetailImage', {type: type, index: index, src: src, srcHq: hq}, function (answer) {
            if (answer.status === 1) {
                var picture = answer.type === 'origin' && hq ? hq : src;
                img.src = url_prefix + 'image/' + answer.type + '/' + picture + '/' + index;
                img.shown = true;
            }
        });
    }

    function loadInView(type) {
        for (var i = 0; i < images.length; i++) {
            if (!images[i].asked && (!lazy || images[i].getBoundingClientRect().top < window.innerHeight * 2)) {
                load(images[i], i, type);
            }
        }
    }

    function tap(img, index) {
        if (img.shown) {
            var box = img.getBoundingClientRect();
            var frame = document.createElement('iframe');
            frame.style.display = 'none';
            frame.src = 'qynews://full_image?url=' + encodeURIComponent(img.getAttribute('data-src')) + '&index=' + index
                + '&left=' + box.left + '&top=' + box.top + '&width=' + box.width + '&height=' + box.height;
            document.body.appendChild(frame);
            setTimeout(function () { document.body.removeChild(frame); }, 0);
        } else if (mode === 'none') {
            mode = 'origin';
            QYNewsJSBridge.call('loadAllImageClick');
            lazy = false;
            loadInView(mode);
        }
    }

    for (var i = 0; i < images.length; i++) {
        images[i].addEventListener('click', tap.bind(null, images[i], i));
    }
    if (mode !== 'none') {
        loadInView(mode);
        window.addEventListener('scroll', function () { loadInView(mode); });
    }
})();
