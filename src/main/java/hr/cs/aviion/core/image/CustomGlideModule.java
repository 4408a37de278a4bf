/*
 * Configures Glide: sizes the in-memory LRU cache for three screens of images and routes URL
 * loading through an OkHttp client with 30-second connect, read and write timeouts.
 */
package hr.cs.aviion.core.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Custom Glide module.
 */
public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);

        // Sizes the cache to hold about three full screens of bitmaps; raising this uses more heap
        // in exchange for fewer reloads.
        calculatorBuilder.setMemoryCacheScreens(3.0F);

        MemorySizeCalculator calculator = calculatorBuilder.build();

        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        OkHttpClient.Builder tmpB = new OkHttpClient.Builder();
        tmpB.connectTimeout(30, TimeUnit.SECONDS);
        tmpB.readTimeout(30, TimeUnit.SECONDS);
        tmpB.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(tmpB.build());
        // Replacing the GlideUrl-to-InputStream loader sends URL image fetches through this client
        // instead of Glide's default loader.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, factory);
    }
}
