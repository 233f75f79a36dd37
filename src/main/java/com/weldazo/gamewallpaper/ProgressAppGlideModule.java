package com.weldazo.gamewallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.a.g_2;

import common.app.support.ProgressTrackingSource;

import h.a0;
import h.b0;
import h.d0;
import h.f0;
import h.u;
import h.v;
import h.w;
import h.x;
import h.z;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ProgressAppGlideModule extends c.d.a.p.a_2
{
  @Override
  public void b(Context context, c.d.a.c_2 glide, g_2 registry)
  {
    z.a_2 builder = new z.a_2();
    x interceptor = new x()
    {
      // Rebuilds the response so that its body reports download progress.
      @Override
      public d0 a(x.a_2 chain)
      {
        h.i0.h.g_2 realChain = (h.i0.h.g_2) chain;
        b0 request = realChain.f;
        d0 response = realChain.b(request);
        ProgressRegistry progressRegistry = new ProgressRegistry();
        b0 responseRequest = response.b;
        a0 protocol = response.c_4;
        int code = response.e;
        String message = response.d;
        u handshake = response.f;
        v.a_2 headersBuilder = response.g_3.j();
        d0 networkResponse = response.i;
        d0 cacheResponse = response.j;
        d0 priorResponse = response.k;
        long sentRequestAtMillis = response.l;
        long receivedResponseAtMillis = response.m;
        h.i0.g.c_2 exchange = response.n;
        ProgressResponseBody body = new ProgressResponseBody(request.b, response.h, progressRegistry);
        if (code < 0)
        {
          String error = c.c.a.a.a_2.u("code < 0: ", code);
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
        v headers = headersBuilder.c();
        return new d0(responseRequest, protocol, message, code, handshake, headers, body, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
      }
    };
    builder.d.add(interceptor);
    z client = new z(builder);
    registry.i(c.d.a.n.v.g_2.class, InputStream.class, new c.d.a.m.a.c_2.a_2(client));
  }

  public static class ProgressRegistry
          implements ProgressReporter
  {
    public static final Map<String, ProgressListener> progressListeners = new HashMap();
    public static final Map<String, Long> totalBytes = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

  }

  public static abstract interface ProgressReporter
  {
  }

  public static abstract interface ProgressListener
  {
    public abstract float getPercent();

    public abstract void onProgress(long paramLong1, long paramLong2);
  }

  public static class ProgressResponseBody extends f0
  {
    public i.g_2 bufferedSource;
    public final w contentType;
    public final f0 delegateBody;
    public final ProgressReporter progressListener;

    public ProgressResponseBody(w contentType, f0 delegateBody, ProgressReporter progressListener)
    {
      this.contentType = contentType;
      this.delegateBody = delegateBody;
      this.progressListener = progressListener;
    }

    @Override
    public long a()
    {
      return this.delegateBody.a();
    }

    @Override
    public i.g_2 d()
    {
      if (this.bufferedSource == null)
        this.bufferedSource = c.f.a.c.a_2.l(new ProgressTrackingSource(this, this.delegateBody.d()));
      return this.bufferedSource;
    }
  }
}
