/*
 * Loads URL images into image views, first from the in-memory cache and otherwise through
 * MaterialDownloader on a background thread. ImageRequest.into cancels the view's earlier request
 * and looks up the memory cache. On a miss it calls submit, which records the action in pending
 * and then downloads or reads the file, scales it, transforms it and caches it. The result is
 * posted back to the main thread, where a cancelled action is dropped. The pending map is shared
 * across all of this and is only touched on the main thread: the background lambda reads only its
 * captured values.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import ad.click.button.ThreadUtils;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.util.TaskExecutor;

/**
 * Loads the images of URLs into views: from its memory cache, else through the material cache or over HTTP
 * (MaterialDownloader, off the main thread). A view's newer request cancels its older one.
 */
public class ImageLoader {
    /**
     * Lazily created singleton, guarded by the synchronized get.
     */
    private static ImageLoader instance;
    final Context context;
    boolean debugEnabled;
    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so this holds 32 bitmaps
     * whatever their byte size. Keys are url + "\n" + WxH, so one URL at two sizes takes two
     * entries.
     */
    final ImageCache cache = new ImageCache() {
        private final LruCache<String, Bitmap> bitmaps = new LruCache<>(32);

        @Override
        public Bitmap get(String key) {
            return bitmaps.get(key);
        }

        @Override
        public void put(String key, Bitmap bitmap) {
            bitmaps.put(key, bitmap);
        }

        @Override
        public int size() {
            return bitmaps.size();
        }

        @Override
        public int maxSize() {
            return bitmaps.maxSize();
        }
    };
    /** The pending request of each view (main thread only). */
    private final Map<ImageView, Object> pending = new WeakHashMap<>();

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Holds the application context, so the singleton keeps no activity alive; only the first
     * caller's context is used.
     */
    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    /** Where a loaded image came from. */
    public enum LoadResult {
        MEMORY, DISK, NETWORK
    }

    /**
     * Removes and cancels whichever kind of request the view had, so a newer into() wins. Weak
     * keys let a discarded view drop its entry.
     */
    void cancel(ImageView target) {
        Object old = pending.remove(target);
        if (old instanceof ImageAction) {
            ((ImageAction<?>) old).cancel();
        } else if (old instanceof PreDrawRequest) {
            ((PreDrawRequest) old).cancel();
        }
    }

    /**
     * Stored so that a later into() or cancel() on the same view can find and cancel the waiting
     * request.
     */
    void defer(ImageView target, PreDrawRequest request) {
        pending.put(target, request);
    }

    void submit(ImageView target, ImageAction<?> action, String url) {
        pending.put(target, action);
        ThreadUtils.execute(() -> {
            // Checked before loadBitmap, because loadBitmap stores the download at this same cache
            // file; checking afterwards would always report DISK.
            boolean onDisk = MaterialDownloader.cacheFile(url).isFile();
            Bitmap bitmap = MaterialDownloader.loadBitmap(url);
            // Only scales when both sizes are positive; a 0x0 request, with neither fit nor
            // resize, keeps the decoded size.
            if (bitmap != null && action.width > 0 && action.height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, action.width, action.height, true);
            }
            if (bitmap != null && action.transformation != null) {
                bitmap = action.transformation.transform(bitmap);
            }
            if (bitmap != null) {
                // Cached even when the action was cancelled meanwhile, so the next request with
                // the same key is served from memory.
                cache.put(action.key, bitmap);
            }
            Bitmap result = bitmap;
            TaskExecutor.getInstance().post(() -> {
                // A newer request for the same view may have replaced this entry; it is removed
                // only if it is still this action.
                if (pending.get(target) == action) {
                    pending.remove(target);
                }
                if (action.cancelled) {
                    return;
                }
                if (result != null) {
                    action.complete(result, onDisk ? LoadResult.DISK : LoadResult.NETWORK);
                } else {
                    action.error();
                }
            });
        });
    }
}
