/*
 * Routes Glide's URL loads through an OkHttp client whose interceptor replaces each response body
 * with a ProgressResponseBody. That body wraps the original byte source in a ProgressSource, built
 * on first read, and keeps the request URL and a ProgressReporter alongside it. ProgressRegistry
 * holds static maps from URL strings to ProgressListener and to progress values, plus a
 * main-thread Handler. Callers such as Preview_Static.loadImageUrl fill those maps by URL before
 * starting a load.
 */
package com.weldazo.gamewallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.ProgressSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;
import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@GlideModule
public class ProgressAppGlideModule extends AppGlideModule
{
  @Override
  public void registerComponents(Context context, Glide glide, Registry registry)
  {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    Interceptor interceptor = new Interceptor()
    {
      // Rebuilds the response so that its body reports download progress.
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException
      {
        // proceed runs the rest of the chain, including the network call, and returns the unread
        // response.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Response response = realChain.proceed(request);
        // A fresh registry is made for each response. Its maps are static and shared by every
        // instance; only the Handler belongs to the instance.
        ProgressRegistry progressRegistry = new ProgressRegistry();
        Request responseRequest = response.request();
        Protocol protocol = response.protocol();
        int code = response.code();
        String message = response.message();
        Handshake handshake = response.handshake();
        Headers.Builder headersBuilder = response.headers().newBuilder();
        Response networkResponse = response.networkResponse();
        Response cacheResponse = response.cacheResponse();
        Response priorResponse = response.priorResponse();
        long sentRequestAtMillis = response.sentRequestAtMillis();
        long receivedResponseAtMillis = response.receivedResponseAtMillis();
        // The URL is the request as this application interceptor received it. After redirects,
        // this can differ from response.request().
        ProgressResponseBody body = new ProgressResponseBody(request.url(), response.body(), progressRegistry);
        // These checks match the ones Response.Builder.build applies, so a bad response is
        // rejected before the new one is built.
        if (code < 0)
        {
          String error = "code < 0: " + code;
          throw new IllegalStateException(error);
        }
        if (responseRequest == null)
        {
          throw new IllegalStateException("request == null");
        }
        if (protocol == null)
        {
          throw new IllegalStateException("protocol == null");
        }
        if (message == null)
        {
          throw new IllegalStateException("message == null");
        }
        Headers headers = headersBuilder.build();
        // newBuilder keeps the response's exchange, which only OkHttp itself may pass on.
        return response.newBuilder().request(responseRequest).protocol(protocol).message(message).code(code)
                .handshake(handshake).headers(headers).body(body).networkResponse(networkResponse)
                .cacheResponse(cacheResponse).priorResponse(priorResponse).sentRequestAtMillis(sentRequestAtMillis)
                .receivedResponseAtMillis(receivedResponseAtMillis).build();
      }
    };
    builder.addInterceptor(interceptor);
    OkHttpClient client = builder.build();
    // Replacing the GlideUrl-to-InputStream loader sends every Glide URL load through this client
    // and its interceptor.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
  }

  public static class ProgressRegistry
          implements ProgressReporter
  {
    /**
     * Keyed by URL string and shared process-wide; loadImageUrl puts its listener here before
     * loading.
     */
    public static final Map<String, ProgressListener> listeners = new HashMap();
    public static final Map<String, Long> progresses = new HashMap();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

  }

  /**
   * Has no methods; ProgressRegistry implements it so it can be handed to ProgressResponseBody as
   * the reporter.
   */
  public static abstract interface ProgressReporter
  {
  }

  public static abstract interface ProgressListener
  {
    public abstract float getGranularity();

    /**
     * Receives the bytes read so far and the expected total; Preview_Static turns them into a
     * percentage.
     */
    public abstract void onProgress(long bytesRead, long expectedLength);
  }

  /**
   * Content type and length come straight from the wrapped body; only the byte source is replaced.
   */
  public static class ProgressResponseBody extends ResponseBody
  {
    public BufferedSource bufferedSource;
    public final HttpUrl url;
    public final ResponseBody responseBody;
    public final ProgressReporter progressReporter;

    public ProgressResponseBody(HttpUrl url, ResponseBody responseBody, ProgressReporter progressReporter)
    {
      this.url = url;
      this.responseBody = responseBody;
      this.progressReporter = progressReporter;
    }

    @Override
    public MediaType contentType()
    {
      return this.responseBody.contentType();
    }

    @Override
    public long contentLength()
    {
      // OkHttp reports -1 when the length is unknown.
      return this.responseBody.contentLength();
    }

    @Override
    public BufferedSource source()
    {
      // The wrapper is made once and cached, so repeated calls share one buffer and one
      // ProgressSource over the original stream.
      if (this.bufferedSource == null)
        this.bufferedSource = Okio.buffer(new ProgressSource(this, this.responseBody.source()));
      return this.bufferedSource;
    }
  }
}
