/*
 * Holds four untyped slots that each method reads as a different set of types, so one class serves
 * several roles. These roles are a method channel (messenger, channel name, codec, task queue), a
 * provider factory for a WorkScheduler, a camera zoom implementation, builders for AEAD and HMAC
 * parameters and keys, and web view cookie and attach helpers. Two lazily created static instances
 * give shared access. For zoom, setZoom stores a crop rectangle and a pending completer.
 * applyZoomToRequest then puts the crop on capture requests, onCaptureCompleted completes the
 * completer once a result carries that crop, and resetZoom cancels it.
 */
package app.ble;

import aead.AesAeadParameters;
import aead.AesAeadVariant;
import aead.AesCtrHmacAeadKey;
import aead.AesCtrHmacAeadParameters;
import aead.AesCtrHmacAeadVariant;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.webkit.CookieManager;
import android.webkit.WebView;

import beacon.BeaconFrame;

import callback.HolderCallback;

import cameracompat.CharacteristicsWrapper;

import cameraconfig.RequestOptionsBuilder;

import cameracore.DynamicRange;
import cameracore.OperationCanceledException;

import camerazoom.ZoomImpl;

import channel.IncomingCallHandler;

import com.tuya.smart.android.device.TuyaNetworkApi;

import engine.JniFactory;

import dagger.internal.Factory;

import futures.Completer;

import injector.InjectorBuilder;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugins.webviewflutter.a1_2;
import io.flutter.plugins.webviewflutter.c_2;
import io.flutter.plugins.webviewflutter.f_2;
import io.flutter.plugins.webviewflutter.l0_2;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.EngineLoader;

import mac.CookieManagerProxy;
import mac.HmacHashType;
import mac.HmacParameters;
import mac.HmacVariant;

import messaging.BinaryMessenger;
import messaging.DefaultMethodCodec;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodCodec;
import messaging.ResultReplyHandler;

import javax.inject.Provider;

import queue.TaskQueue;

import request.Request;
import request.RequestEntry;

import result.MethodResult;

import scheduling.SchedulerConfig;
import scheduling.WorkScheduler;

import com.google.crypto.tink.util.SecretBytes;

import store.EventStore;

import threading.InjectorThreadFactory;

import time.Clock;

import unnamed.StringFormats;

import com.google.crypto.tink.util.Bytes;

import webview.WebViewProxy;

public final class MultiHolder
implements ZoomImpl, Factory {
   /**
    * Lazily created by getInstance with kind 0, so its slots follow the constructor's default
    * branch.
    */
   public static MultiHolder defaultInstance;
   /**
    * Lazily created by getEngine, holding the loader, null, the JNI factory and the executor in
    * that order.
    */
   public static MultiHolder engineInstance;
   /**
    * Each method casts these slots to its own types, so an instance must be built with the layout
    * that method expects, or the casts throw ClassCastException.
    */
   public Object first;
   public Object second;
   public Object third;
   public Object fourth;

   /**
    * Uses the default codec and a null fourth slot, so setMethodCallHandler takes the path without
    * a task queue.
    */
   public MultiHolder(BinaryMessenger binaryMessenger, String channelName) {
      this(binaryMessenger, channelName, DefaultMethodCodec.INSTANCE, null);
   }

   public MultiHolder(Object first, Object second, Object third, Object fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   // The argument selects which of the fields this instance initialises.
   public MultiHolder(int kind) {
      switch (kind) {
         // Any kind not listed below, such as 0 from getInstance, lands here. It creates two
         // synchronized lists and a schedule config with a 30000 ms delay and the ADD operation,
         // whose callback holds this holder.
         default: {
            this.first = Collections.synchronizedList(new ArrayList());
            this.second = Collections.synchronizedList(new ArrayList());
            ScheduleConfig config = new ScheduleConfig();
            config.delayMillis = 30000L;
            config.operation = ListOperation.ADD;
            config.callback = new HolderCallback(this);
            this.third = config;
            break;
         }
         case 11: {
            this.second = new HashMap();
            this.third = new HashMap();
            this.first = new LinkedList();
            this.fourth = new HashMap();
            // Callback names in the first array pair by position with the JNI signatures in the
            // second, so both arrays must keep the same length and order.
            TuyaNetworkApi.registerNativeCallback(this, new String[]{"getGWBean", "OnLinkCloseCallback", "OnResponseDataCallback", "OnSmartConfigResultCallback"}, new String[]{"(Lcom/tuya/smart/android/hardware/bean/HgwBean;)V", "(Ljava/lang/String;I)V", "(Ljava/lang/String;Lcom/tuya/smart/android/hardware/bean/TuyaFrame;)V", "(ILjava/lang/String;)V"});
            break;
         }
         // Presets only the variant; the caller fills key size, tag size and hash type before
         // buildHmacParameters.
         case 10: {
            this.first = null;
            this.second = null;
            this.third = null;
            this.fourth = HmacVariant.NO_PREFIX;
            break;
         }
         // Presets only the variant; key size, IV size and tag size must be set before
         // buildAesCtrParameters.
         case 9: {
            this.first = null;
            this.second = null;
            this.third = null;
            this.fourth = AesAeadVariant.NO_PREFIX;
            break;
         }
         case 8: {
            this.first = null;
            this.second = null;
            this.third = null;
            this.fourth = null;
            break;
         }
         case 5: {
            this.first = new ArrayList();
            this.second = new HashMap();
            this.third = new HashMap();
            break;
         }
         // Kinds 3 and 1 leave all four slots null; the no-argument constructor relies on kind 3.
         case 3: {
            break;
         }
         case 1: {
            break;
         }
      }
   }

   /**
    * Creates the instance on first use. Any builder dependency still null gets a default, and the
    * loader reuses the executor created just before it, so loader and engine share one thread
    * pool.
    */
   public static MultiHolder getEngine() {
      if (engineInstance == null) {
         InjectorBuilder builder = new InjectorBuilder();
         if (builder.jniFactory == null) {
            builder.jniFactory = new JniFactory(27);
         }

         if (builder.executorService == null) {
            builder.executorService = Executors.newCachedThreadPool(new InjectorThreadFactory(builder, 0));
         }

         if (builder.loader == null) {
            Objects.requireNonNull((JniFactory)builder.jniFactory);
            FlutterJNI flutterJni = new FlutterJNI();
            ExecutorService loaderExecutor = (ExecutorService)builder.executorService;
            EngineLoader newLoader = new EngineLoader();
            // The loader starts uninitialised.
            newLoader.initialized = false;
            newLoader.flutterJni = flutterJni;
            newLoader.executorService = loaderExecutor;
            builder.loader = newLoader;
         }

         EngineLoader loader = (EngineLoader)builder.loader;
         StringFormats.consume(builder.componentManager);
         JniFactory jniFactory = (JniFactory)builder.jniFactory;
         ExecutorService executor = (ExecutorService)builder.executorService;
         engineInstance = new MultiHolder(loader, null, jniFactory, executor);
      }

      return engineInstance;
   }

   // Returns true if the list already holds a frame with the same id; its content is updated when it differs.
   public static boolean mergeIntoList(MultiHolder holder, BeaconFrame frame, List frames) {
      for (BeaconFrame existing : (List<BeaconFrame>) frames) {
         if (!TextUtils.equals(existing.id, frame.id)) {
            continue;
         }

         if (!TextUtils.equals(existing.content, frame.content)) {
            existing.updateFrom(frame);
         }

         return true;
      }

      return false;
   }

   /**
    * Synchronized so concurrent first calls still share one instance.
    */
   public static synchronized MultiHolder getInstance() {
      if (defaultInstance == null) {
         defaultInstance = new MultiHolder(0);
      }

      return defaultInstance;
   }

   public Request findRequest(String key) {
      RequestEntry entry = (RequestEntry)((HashMap)this.second).get(key);
      return null;
   }

   @Override
   public Object get() {
      Context context = (Context)((Provider)this.first).get();
      EventStore eventStore = (EventStore)((Provider)this.second).get();
      SchedulerConfig config = (SchedulerConfig)((Provider)this.third).get();
      Clock clock = (Clock)((Provider)this.fourth).get();
      return new WorkScheduler(context, eventStore, config);
   }

    public androidx.camera.core.impl.f_2 buildStreamSpec() {
        // Missing names are gathered before throwing, so the message lists every absent one. With
        // no resolution and no range, the message is "Missing required properties: resolution
        // expectedFrameRateRange". The fourth slot is optional and passed through even when null.
        String missing = "";
        if (this.first == null) {
            missing = " resolution";
        }
        if (this.second == null) {
            missing = missing + " dynamicRange";
        }
        if (this.third == null) {
            missing = StringFormats.concat(missing, " expectedFrameRateRange");
        }
        if (missing.isEmpty()) {
            return new androidx.camera.core.impl.f_2((Size) this.first, (DynamicRange) this.second, (Range) this.third, (androidx.camera.core.impl.e0_2) this.fourth);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

   /**
    * Checks run in the order key size, variant, IV size, tag size, so only the first missing value
    * is reported.
    */
   public AesAeadParameters buildAesCtrParameters() throws GeneralSecurityException {
      if (this.first == null) {
         throw new GeneralSecurityException("Key size is not set");
      } else if (this.fourth == null) {
         throw new GeneralSecurityException("Variant is not set");
      } else if (this.second == null) {
         throw new GeneralSecurityException("IV size is not set");
      } else if (this.third == null) {
         throw new GeneralSecurityException("Tag size is not set");
      } else {
         return new AesAeadParameters((Integer)this.first, (Integer)this.second, (Integer)this.third, (AesAeadVariant)this.fourth);
      }
   }

   public AesCtrHmacAeadKey buildAesCtrHmacKey() throws GeneralSecurityException {
      // Expects parameters in first, AES key bytes in second, HMAC key bytes in third and an
      // optional Integer ID requirement in fourth. Both key sizes must match the parameters
      // exactly.
      if (this.first == null) {
         throw new GeneralSecurityException("Cannot build without parameters");
      } else if (this.second != null && this.third != null) {
         if (((AesCtrHmacAeadParameters)this.first).aesKeySizeBytes != ((SecretBytes)this.second).size()) {
            throw new GeneralSecurityException("AES key size mismatch");
         } else if (((AesCtrHmacAeadParameters)this.first).hmacKeySizeBytes != ((SecretBytes)this.third).size()) {
            throw new GeneralSecurityException("HMAC key size mismatch");
         } else if (((AesCtrHmacAeadParameters)this.first).variant != AesCtrHmacAeadVariant.NO_PREFIX && this.fourth == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
         } else if (((AesCtrHmacAeadParameters)this.first).variant == AesCtrHmacAeadVariant.NO_PREFIX && this.fourth != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
         } else {
            byte[] prefix;
            // NO_PREFIX gives an empty prefix. Other variants give 5 bytes: a marker byte, then
            // the ID big-endian. ID 258 yields 00 00 00 01 02 for CRUNCHY and 01 00 00 01 02 for
            // TINK.
            if (((AesCtrHmacAeadParameters)this.first).variant == AesCtrHmacAeadVariant.NO_PREFIX) {
               prefix = new byte[0];
            } else {
               int idRequirement;
               if (((AesCtrHmacAeadParameters)this.first).variant == AesCtrHmacAeadVariant.CRUNCHY) {
                  idRequirement = (Integer)this.fourth;
                  prefix = ByteBuffer.allocate(5).put((byte)0).putInt(idRequirement).array();
               } else {
                  if (((AesCtrHmacAeadParameters)this.first).variant != AesCtrHmacAeadVariant.TINK) {
                     throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + ((AesCtrHmacAeadParameters)this.first).variant);
                  }

                  idRequirement = (Integer)this.fourth;
                  prefix = ByteBuffer.allocate(5).put((byte)1).putInt(idRequirement).array();
               }
            }

            Bytes outputPrefix = Bytes.copyFrom(prefix);
            return new AesCtrHmacAeadKey((AesCtrHmacAeadParameters)this.first, (SecretBytes)this.second, (SecretBytes)this.third, outputPrefix);
         }
      } else {
         throw new GeneralSecurityException("Cannot build without key material");
      }
   }

   public HmacParameters buildHmacParameters() throws GeneralSecurityException {
      // Expects key size in first, tag size in second, hash type in third and variant in fourth.
      // All null checks run before any range check.
      if (this.first == null) {
         throw new GeneralSecurityException("key size is not set");
      } else if (this.second == null) {
         throw new GeneralSecurityException("tag size is not set");
      } else if (this.third == null) {
         throw new GeneralSecurityException("hash type is not set");
      } else if (this.fourth == null) {
         throw new GeneralSecurityException("variant is not set");
      } else if ((Integer)this.first < 16) {
         throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", this.first));
      } else {
         int tagSize = (Integer)this.second;
         HmacHashType hashType = (HmacHashType)this.third;
         String message;
         if (tagSize < 10) {
            message = String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize);
            throw new GeneralSecurityException(message);
         } else {
            // After the shared lower bound of 10, the tag cap follows the hash: 20, 28, 32, 48 or
            // 64 bytes. SHA256 accepts tag 32 but rejects 33.
            if (hashType == HmacHashType.SHA1) {
               if (tagSize > 20) {
                  message = String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize);
                  throw new GeneralSecurityException(message);
               }
            } else if (hashType == HmacHashType.SHA224) {
               if (tagSize > 28) {
                  message = String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize);
                  throw new GeneralSecurityException(message);
               }
            } else if (hashType == HmacHashType.SHA256) {
               if (tagSize > 32) {
                  message = String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize);
                  throw new GeneralSecurityException(message);
               }
            } else if (hashType == HmacHashType.SHA384) {
               if (tagSize > 48) {
                  message = String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize);
                  throw new GeneralSecurityException(message);
               }
            } else {
               if (hashType != HmacHashType.SHA512) {
                  throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
               }

               if (tagSize > 64) {
                  message = String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize);
                  throw new GeneralSecurityException(message);
               }
            }

            // The constructor takes the variant before the hash type, the reverse of the slot
            // order.
            return new HmacParameters((Integer)this.first, (Integer)this.second, (HmacVariant)this.fourth, (HmacHashType)this.third);
         }
      }
   }

   public CookieManager getCookieManager(Long identifier) {
      // A null lookup result throws NullPointerException instead of returning null.
      CookieManager manager = (CookieManager)((l0_2)this.first).g(identifier);
      Objects.requireNonNull(manager);
      return manager;
   }

   public List getSnapshot() {
      // An empty list returns the shared immutable empty list, which callers cannot add to.
      // Otherwise a copy is taken while holding the list's monitor, so later changes do not reach
      // the snapshot.
      if (((ArrayList) this.first).isEmpty()) {
         return Collections.emptyList();
      }
      synchronized (this.first) {
         return new ArrayList<Object>((ArrayList) this.first);
      }
   }

   /**
    * Encodes the call with the codec in third and sends it on the channel named in second. A null
    * result passes a null reply handler, so any reply goes unobserved.
    */
   public void sendMessage(String method, Object arguments, MethodResult result) {
      ResultReplyHandler replyHandler;
      BinaryMessenger messenger = (BinaryMessenger)this.first;
      String name = (String)this.second;
      MethodCodec codec = (MethodCodec)this.third;
      MethodCall call = new MethodCall(method, arguments);
      ByteBuffer message = codec.encodeMethodCall(call);
      if (result == null) {
         replyHandler = null;
      } else {
         replyHandler = new ResultReplyHandler(this, 1, result);
      }

      messenger.send(name, message, replyHandler);
   }

   public void setThirdPartyCookiesEnabled(Long cookieManagerId, Long webViewId, Boolean accept) {
      // The fourth slot must be non-null. Both ids must resolve, or NullPointerException is thrown
      // before the cookie setting changes.
      Objects.requireNonNull((CookieManagerProxy)this.fourth);
      CookieManager manager = this.getCookieManager(cookieManagerId);
      WebView view = (WebView)((l0_2)this.first).g(webViewId);
      Objects.requireNonNull(view);
      manager.setAcceptThirdPartyCookies(view, accept);
   }

    /**
     * A null handler is passed on as null, clearing the channel's handler. A non-null one is
     * wrapped in IncomingCallHandler, and a task queue in fourth selects the queue-based
     * registration.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        TaskQueue taskQueue = (TaskQueue) this.fourth;
        BinaryMessenger messenger = (BinaryMessenger) this.first;
        if (taskQueue != null) {
            messenger.setMessageHandlerOnQueue((String) this.second, handler != null ? new IncomingCallHandler(this, handler) : null, taskQueue);
        } else {
            messenger.setMessageHandler((String) this.second, handler != null ? new IncomingCallHandler(this, handler) : null);
        }
    }

   @Override
   public float getMaxZoom() {
      Float maxZoom = (Float)((CharacteristicsWrapper)this.first).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
      float result = 1.0F;
      if (maxZoom != null) {
         float value = maxZoom;
         result = value;
         if (value < 1.0F) {
            result = 1.0F;
         }
      }

      return result;
   }

   @Override
   public float getMinZoom() {
      return 1.0F;
   }

   @Override
   public void applyZoomToRequest(RequestOptionsBuilder builder) {
      Rect cropRegion = (Rect)this.second;
      if (cropRegion != null) {
         builder.setCaptureRequestOption(CaptureRequest.SCALER_CROP_REGION, cropRegion);
      }

   }

   /**
    * Expects the instance manager in first, the messenger in second, the proxy in third and a
    * context in fourth.
    */
   public void attachWebView(Long identifier) {
      DisplayManager displayManager = (DisplayManager)((Context)this.fourth).getSystemService(Context.DISPLAY_SERVICE);
      // The listener list from f_2.c is read before and after building the web view. Their
      // difference is the display listeners added during construction.
      ArrayList existingListeners = f_2.c(displayManager);
      WebViewProxy proxy = (WebViewProxy)this.third;
      Context context = (Context)this.fourth;
      BinaryMessenger messenger = (BinaryMessenger)this.second;
      l0_2 instanceManager = (l0_2)this.first;
      Objects.requireNonNull(proxy);
      a1_2 webView = new a1_2(context, messenger, instanceManager);
      ArrayList newListeners = f_2.c(displayManager);
      newListeners.removeAll(existingListeners);
      if (!newListeners.isEmpty()) {
         // Each newly added listener is unregistered and a c_2 built from the new-listener list
         // and the display manager is registered in its place.
         for (DisplayManager.DisplayListener listener : (ArrayList<DisplayManager.DisplayListener>) newListeners) {
            displayManager.unregisterDisplayListener(listener);
            displayManager.registerDisplayListener(new c_2(newListeners, displayManager), null);
         }
      }

      ((l0_2)this.first).b(identifier, webView);
   }

   @Override
   public void onCaptureCompleted(TotalCaptureResult captureResult) {
      if (this.third != null) {
         CaptureRequest request = captureResult.getRequest();
         Rect cropRegion;
         if (request == null) {
            cropRegion = null;
         } else {
            cropRegion = request.get(CaptureRequest.SCALER_CROP_REGION);
         }

         if (this.fourth != null && ((Rect)this.fourth).equals(cropRegion)) {
            ((Completer)this.third).set(null);
            this.third = null;
            this.fourth = null;
         }
      }

   }

   @Override
   public void resetZoom() {
      this.fourth = null;
      this.second = null;
      if (this.third != null) {
         ((Completer)this.third).setException(new OperationCanceledException("Camera is not active."));
         this.third = null;
      }

   }

   @Override
   public void setZoom(float zoomRatio, Completer completer) {
      Rect sensorRect = (Rect)((CharacteristicsWrapper)this.first).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
      Objects.requireNonNull(sensorRect);
      float cropWidth = (float)sensorRect.width() / zoomRatio;
      float cropHeight = (float)sensorRect.height() / zoomRatio;
      float left = ((float)sensorRect.width() - cropWidth) / 2.0F;
      float top = ((float)sensorRect.height() - cropHeight) / 2.0F;
      this.second = new Rect((int)left, (int)top, (int)(left + cropWidth), (int)(top + cropHeight));
      // A previous pending completer is failed before being replaced, so every caller gets an
      // outcome.
      if (this.third != null) {
         ((Completer)this.third).setException(new OperationCanceledException("There is a new zoomRatio being set"));
      }

      // Records the target crop that onCaptureCompleted compares against.
      this.fourth = this.second;
      this.third = completer;
   }

   /**
    * Delegates to kind 3, leaving all four slots null.
    */
   public MultiHolder() {
      this(3);
   }
}
