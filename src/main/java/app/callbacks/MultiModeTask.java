/*
 * Serves several unrelated callbacks from one object: the constructor fixes mode and decides what
 * value, extra, target and source hold and what dirty means. Mode 0 handles a call-permission
 * result, and mode 1 maps a product option lookup onto a FlagLoadCallback. Modes 2 and 4 decode a
 * bitmap in runInBackground and show it in onConnected, and mode 3 copies four lists out of an
 * e0.g0_2. Mode 5 reads and writes a versioned cache index file checked by a hash sum. Methods
 * that cast the fields expect the types their own mode's constructor stored.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import app.cache2.TaskDispatcher;
import app.callbacks3.ResultListener;
import app.display.FlagLoadCallback;
import app.listeners.PermissionCallback;
import esim.CachedOptionGroup;
import esim.ProductOption;

import cn.pedant.SweetAlert.R;

import com.pelrenor.app.db.BenefitListBinding;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.PreviewDocument;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import p3.q_2;
import cache.CacheEntry;
import cache.CacheIndexStore;
import cache.CacheMetadata;

import t3.p_2;

public final class MultiModeTask implements LifecycleCallbacks, ResultListener, PermissionCallback, CacheIndexStore, app.listeners.ServerConnectionCallback {

    /**
     * Set once by the constructor: 0 permission, 1 option lookup, 2 preview image, 3 list copy, 4
     * file image, 5 cache index. Only onConnected and runInBackground switch on it.
     */
    public final int mode;
    public Object value;
    public Object extra;
    public Object target;
    /**
     * Its meaning follows the mode: the special-number flag for mode 0, whether to match
     * selectedId for mode 1, and a decode failure for modes 2 and 4. For mode 3 it says whether
     * detachLists still has to copy, and for mode 5 it marks unsaved index changes.
     */
    public boolean dirty;
    public Object source;

    /**
     * Copies the shared lists so they can be changed independently.
     */
    public void detachLists() {
        // Each list is replaced by a fresh copy and dirty is cleared, so later calls do nothing
        // until dirty is set again.
        if (this.dirty) {
            this.value = new ArrayList((ArrayList) this.value);
            this.extra = new ArrayList((ArrayList) this.extra);
            this.target = new ArrayList((ArrayList) this.target);
            this.source = new ArrayList((ArrayList) this.source);
            this.dirty = false;
        }
    }

  /**
   * Hash of one cache entry, summed up to check the stored index.
   */
  public static int entryHash(CacheEntry entry, int version) {
      // Example: key "a" (hashCode 97) with id 1 gives 97 + 31 = 128, then 128 * 31 = 3968.
      // Version 2 adds the metadata hash, and version 1 with a content length of 5 returns 3973.
      // Int overflow wraps the same way on write and read.
      int hashCode = entry.key.hashCode() + (entry.id * 31);
      // Before version 2 only a long from the metadata counts, folded to int as Long.hashCode
      // does. The version must match the one the file was written with, or the sum check in readEntries
      // fails and the index is discarded.
      if (version < 2) {
          long length = entry.metadata.getContentLength();
          return (hashCode * 31) + ((int) (length ^ (length >>> 32)));
      }
      return (hashCode * 31) + entry.metadata.hashCode();
  }

  /**
   * Reads one cache entry written in the given format version.
   */
  public static CacheEntry readEntry(int version, DataInputStream dataInputStream) throws IOException {
      String key;
      CacheMetadata metadata;
      // Field order id, key, metadata must mirror the write order in writeEntries.
      int id = dataInputStream.readInt();
      key = dataInputStream.readUTF();
      if (version < 2) {
          // Older formats store only a content length, which CacheMetadata.ofContentLength wraps
          // into metadata.
          metadata = CacheMetadata.ofContentLength(dataInputStream.readLong());
      } else {
          metadata = BenefitListBinding.readIndex(dataInputStream);
      }
      return new CacheEntry(id, key, metadata);
  }

  @Override
  public void deleteFiles() {
      // Removes both the base file and its backup, so cacheExists returns false afterwards.
      o7.d_2 atomicFile = (o7.d_2) this.target;
      ((File) atomicFile.b_3).delete();
      ((File) atomicFile.c).delete();
  }

    @Override
    public void onResult(CachedOptionGroup result) {
        // Reports the group key, plus a matching selected id, when the lookup returned options;
        // otherwise it ends the load through onFinish.
        String flag;
        FlagLoadCallback flagLoadCallback = (FlagLoadCallback) this.target;
        String selectedId = (String) this.value;
        String groupKey = (String) this.extra;
        ArrayList options = result == null ? null : result.options;
        // An empty groupKey from the constructor falls back to the id of the returned group.
        if (TaskDispatcher.isNullOrEmpty(groupKey)) {
            groupKey = result == null ? null : result.id;
        }

        if (options != null && !options.isEmpty() && !TaskDispatcher.isNullOrEmpty(groupKey)) {
            flag = null;
            // flag stays null unless dirty is set, selectedId is non-empty and some option has
            // that productId. For example, selectedId "p1" with options p0 and p1 gives flag "p1".
            if (this.dirty && !TaskDispatcher.isNullOrEmpty(selectedId)) {
                Iterator it = options.iterator();
                while (it.hasNext()) {
                    ProductOption optionValue = (ProductOption) it.next();
                    if (optionValue != null && selectedId.equals(optionValue.productId)) {
                        flag = selectedId;
                        break;
                    }
                }
            }
            flagLoadCallback.onResult(groupKey, flag);
            return;
        }
        // A null result, an empty option list or no usable group key all end here.
        flagLoadCallback.onFinish();
    }

  @Override
  public boolean cacheExists() {
      // A backup alone counts as existing, because readEntries restores it.
      o7.d_2 atomicFile = (o7.d_2) this.target;
      boolean exists = ((File) atomicFile.b_3).exists();
      return exists || ((File) atomicFile.c).exists();
  }

  @Override
  public void saveIfDirty(HashMap hashMap) throws IOException {
      // Writes only when onEntryAdded or onEntryUpdated has marked unsaved changes.
      if (!this.dirty) {
          return;
      }
      writeEntries(hashMap);
  }

    @Override
    public void onConnected() {
        // onConnected reads what runInBackground left in value and dirty, so it has to run after
        // that method has finished.
        switch (this.mode) {
            case 2:
                ImageView imageView = (ImageView) this.target;
                // dirty here means runInBackground caught an exception, so the SweetAlert error
                // drawable is shown instead of a bitmap.
                if (this.dirty) {
                    imageView.setImageDrawable(((PreviewDocument) this.extra).getDrawable(R.drawable.error_center_x));
                } else {
                    imageView.setImageBitmap(((Bitmap) this.value));
                    Log.d("imageView", "has set!");
                }
                break;
            default:
                Context context = (Context) this.source;
                ImageView imageView2 = (ImageView) this.target;
                if (this.dirty) {
                    imageView2.setImageDrawable(context.getDrawable(R.drawable.error_center_x));
                } else {
                    Bitmap bitmap = (Bitmap) this.value;
                    // A missing file, or one that BitmapFactory.decodeFile could not decode and
                    // returned null for, shows the generic file drawable.
                    if (bitmap == null) {
                        imageView2.setImageDrawable(context.getDrawable(com.pelrenor.app.R.drawable.file));
                    } else {
                        imageView2.setImageBitmap(bitmap);
                    }
                }
                break;
        }
    }

  @Override
  public void writeEntries(HashMap hashMap) throws IOException {
      // Writes the whole map in format version 2: a header, the entry count, each entry as id, UTF
      // key and metadata, then the int sum of entryHash over all entries.
      o7.d_2 atomicFile = (o7.d_2) this.target;
      DataOutputStream dataOutputStream = null;
      try {
          p3.a_2 atomicOutput = atomicFile.A();
          // One p_2 is kept in source across writes; later calls hand it the new output from
          // atomicFile.A() instead of creating another.
          p_2 cachedStream = (p_2) this.source;
          if (cachedStream == null) {
              this.source = new p_2(atomicOutput);
          } else {
              cachedStream.b(atomicOutput);
          }
          p_2 bufferedOutput = (p_2) this.source;
          dataOutputStream = new DataOutputStream(bufferedOutput);
          // Header: format version 2, then flags 0, so readEntries never expects an IV in a file written
          // here.
          dataOutputStream.writeInt(2);
          dataOutputStream.writeInt(0);
          dataOutputStream.writeInt(hashMap.size());
          int i = 0;
          for (Object item : hashMap.values()) {
              CacheEntry entry = (CacheEntry) item;
              dataOutputStream.writeInt(entry.id);
              dataOutputStream.writeUTF(entry.key);
              BenefitListBinding.writeIndex(entry.metadata, dataOutputStream);
              i += entryHash(entry, 2);
          }
          dataOutputStream.writeInt(i);
          // The backup is deleted only after close succeeds, so a failed write leaves it for readEntries to
          // restore.
          dataOutputStream.close();
          ((File) atomicFile.c).delete();
      } catch (Throwable th) {
          q_2.f(dataOutputStream);
          // The exception is rethrown unchanged after q_2.f receives the stream, which is still
          // null if the failure came before the stream was created.
          throw th;
      }
      // On a throw dirty stays set, so the next saveIfDirty writes again.
      this.dirty = false;
  }

    @Override
    public void runInBackground() {
        switch (this.mode) {
            case 2:
                try {
                    // The image location comes from the "uri" string extra of the intent of the
                    // PreviewDocument in source; decodeBitmap gets the PreviewDocument held in
                    // extra.
                    String stringExtra = ((PreviewDocument) this.source).getIntent().getStringExtra("uri");
                    Uri parse = Uri.parse(stringExtra);
                    if (stringExtra != null) {
                        this.value = ContactUtils.decodeBitmap((PreviewDocument) this.extra, parse);
                        break;
                    }
                } catch (Exception e) {
                    // Any exception marks the load as failed, so onConnected shows the error
                    // drawable.
                    this.dirty = true;
                    break;
                }
                break;
            default:
                File file = (File) this.extra;
                // A missing file is not an error: value stays null and dirty stays false.
                if (file.exists()) {
                    try {
                        this.value = BitmapFactory.decodeFile(file.getAbsolutePath());
                        break;
                    } catch (Exception e) {
                        this.dirty = true;
                        break;
                    }
                }
                break;
        }
    }

  @Override
  public void readEntries(HashMap hashMap, SparseArray hashCodeToKey) {
      p3.b.h(!this.dirty);
      // Fills hashMap with key-to-entry pairs and hashCodeToKey with id-to-key pairs. The index is
      // discarded when an I/O error occurs, the version is unknown, a needed cipher is missing,
      // the sum check fails or bytes trail the sum. Discarding clears both maps, including
      // anything they held before, and deletes both files.
      Cipher cipher = (Cipher) this.value;
      o7.d_2 atomicFile = (o7.d_2) this.target;
      File baseFile = (File) atomicFile.b_3;
      File backupFile = (File) atomicFile.c;

      // With neither file present, the maps are left untouched and nothing is deleted.
      if (!baseFile.exists() && !backupFile.exists()) {
          return;
      }
      DataInputStream dataInputStream = null;
      try {
          // A leftover backup wins over the base file: the base is deleted and the backup renamed
          // into its place before reading.
          if (backupFile.exists()) {
              baseFile.delete();
              backupFile.renameTo(baseFile);
          }
          BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(baseFile));
          dataInputStream = new DataInputStream(bufferedInputStream);

          int version = dataInputStream.readInt();
          // Versions 0 to 2 are accepted. The next int is a flag word whose lowest bit marks an
          // encrypted body.
          if (version >= 0 && version <= 2) {
              boolean encrypted = (dataInputStream.readInt() & 1) != 0;
              // An encrypted index can only be read with a cipher
              if (!encrypted || cipher != null) {
                  if (encrypted) {
                      // An encrypted body starts with a 16-byte IV in plain form; every later
                      // field is read through the cipher, using the key held in extra.
                      byte[] iv = new byte[16];
                      dataInputStream.readFully(iv);
                      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                      try {
                          cipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) this.extra, ivParameterSpec);
                      } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                          // A bad key or IV is not an IOException, so it propagates to the caller
                          // and leaves the maps and files as they are.
                          throw new IllegalStateException(e);
                      }
                      dataInputStream = new DataInputStream(new CipherInputStream(bufferedInputStream, cipher));
                  }

                  int count = dataInputStream.readInt();
                  int hashSum = 0;
                  for (int i2 = 0; i2 < count; i2++) {
                      CacheEntry entry = readEntry(version, dataInputStream);
                      String key = entry.key;
                      hashMap.put(key, entry);
                      hashCodeToKey.put(entry.id, key);
                      hashSum += entryHash(entry, version);
                  }

                  int storedHash = dataInputStream.readInt();
                  // One more read must hit end of stream, so data after the stored sum also counts
                  // as a corrupt index.
                  boolean atEnd = dataInputStream.read() == -1;
                  if (storedHash == hashSum && atEnd) {
                      q_2.f(dataInputStream);
                      return;
                  }
              }
          }
          q_2.f(dataInputStream);
      } catch (IOException ignored) {
          // Reached on I/O errors such as a truncated file; the index is then discarded below
          // instead of the error reaching the caller.
          if (dataInputStream != null) {
              q_2.f(dataInputStream);
          }
      } catch (Throwable th) {
          if (dataInputStream != null) {
              q_2.f(dataInputStream);
          }
          throw th;
      }
      // The stored index could not be read, so it is discarded
      hashMap.clear();
      hashCodeToKey.clear();
      baseFile.delete();
      backupFile.delete();
  }

    @Override
    public final void onEntryAdded(CacheEntry entry) {
        // onEntryAdded and onEntryUpdated only mark the index for the next saveIfDirty.
        this.dirty = true;
    }

    @Override
    public final void onEntryUpdated(CacheEntry entry, boolean neverStored) {
        this.dirty = true;
    }

    @Override
    public void onError(String message) {
        FlagLoadCallback flagLoadCallback = (FlagLoadCallback) this.target;
        // Only the exact message "Product not found in cache", together with a true payload from
        // the TaskDispatcher, finishes the load; every other error calls onStart.
        if ("Product not found in cache".equals(message) && ((BooleanSupplier) ((TaskDispatcher) this.source).payload).getAsBoolean()) {
            flagLoadCallback.onFinish();
            return;
        }
        flagLoadCallback.onStart();
    }

    @Override
    public void onSizeUpdated(long j) {}

    @Override
    public void onStart() {
        // Handles a granted call permission. It logs the grant with the screen in value and the
        // number in extra, then runs a MultiTaskRunnable around a new CallConnectTask.
        AnalyticsLogger.getInstance().logEventWithLabel((AnalyticsComponent) this.value, AnalyticsEvent.callPermissionGranted, (String) this.extra);
        Activity activity = (Activity) this.target;
        ContactEntry contactEntry = (ContactEntry) this.source;
        CallConnectTask callConnectTask = new CallConnectTask(activity, this.dirty, (String) this.extra, (AnalyticsComponent) this.value, contactEntry);
        // Leaving the try block shuts the executor down and waits for the submitted task to end
        // (as ExecutorService.close does), so onStart blocks until then.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        try {
            newSingleThreadExecutor.execute(new MultiTaskRunnable((AnalyticsComponent) this.value, activity, callConnectTask, 1));
        } finally {
            newSingleThreadExecutor.shutdown();
            boolean interrupted = false;
            // An interrupt while waiting calls shutdownNow and keeps waiting until the executor
            // terminates, then restores the thread's interrupt flag.
            while (!newSingleThreadExecutor.isTerminated()) {
                try {
                    newSingleThreadExecutor.awaitTermination(1, java.util.concurrent.TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    interrupted = true;
                    newSingleThreadExecutor.shutdownNow();
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onStop() {
        AnalyticsLogger.getInstance().logEventWithLabel((AnalyticsComponent) this.value, AnalyticsEvent.callPermissionDenied, (String) this.extra);
        // A denial is recorded twice: as an analytics event and as a blocked call precheck with
        // reason permission_denied. After that, ContactUtils.handlePermissionDenied gets the
        // activity.
        Navigator.logCallPrecheckBlocked((AnalyticsComponent) this.value, "permission_denied", null, null);
        ContactUtils.handlePermissionDenied((Activity) this.target);
    }

    public MultiModeTask(PreviewDocument previewDocument, PreviewDocument intent, ImageView imageView) {
        super();
        // Preview mode: source supplies the intent with the "uri" extra, extra is passed to the
        // bitmap decoder, and target receives the image.
        this.mode = 2;
        this.source = previewDocument;
        this.extra = intent;
        this.target = imageView;
        this.dirty = false;
    }

    public MultiModeTask(File fallbackFile, ImageView imageView, Context context) {
        super();
        // File mode: the bitmap is decoded from fallbackFile, and the context in source supplies
        // the drawables shown on failure or when nothing was decoded.
        this.mode = 4;
        this.extra = fallbackFile;
        this.target = imageView;
        this.source = context;
        this.dirty = false;
    }

  public MultiModeTask(e0.g0_2 origin) {
      mode = 3;
      this.value = new ArrayList();
      this.extra = new ArrayList();
      this.target = new ArrayList();
      this.source = new ArrayList();
      this.dirty = false;

      ArrayList extraList = (ArrayList) this.extra;
      extraList.addAll(origin.b0());
      ArrayList sourceList = (ArrayList) this.source;
      sourceList.addAll(origin.c0());
      ArrayList targetList = (ArrayList) this.target;
      // origin.f is created from origin.c on first use, so this constructor can change origin
      // before copying from it.
      if (origin.f == null) {
          origin.f = new l1.f_2(origin.c);
      }
      targetList.addAll(Collections.unmodifiableSet(origin.f));
      ArrayList valueList = (ArrayList) this.value;
      valueList.addAll(Collections.unmodifiableList(origin.d));
  }

  /**
   * groupKey is stored in extra and selectedId in value.
   */
  public MultiModeTask(TaskDispatcher taskDispatcher, String groupKey, String selectedId, boolean dirty, FlagLoadCallback flagLoadCallback) {
      super();
      this.mode = 1;
      this.source = taskDispatcher;
      this.extra = groupKey;
      this.value = selectedId;
      // dirty here enables matching selectedId against the returned options in onResult.
      this.dirty = dirty;
      this.target = flagLoadCallback;
  }

  /**
   * source stays null until the first writeEntries, and dirty stays false until onEntryAdded or onEntryUpdated.
   */
  public MultiModeTask(File file) {
      super();
      this.mode = 5;
      this.value = null;
      this.extra = null;
      // Cipher (value) and key (extra) stay null here, so readEntries on this object discards any
      // index whose flag word marks it encrypted.
      this.target = new o7.d_2(file);
  }

  public MultiModeTask(Activity activity, boolean specialNumber, String number, AnalyticsComponent screen, ContactEntry contactEntry) {
      super();
      mode = 0;
      this.value = screen;
      this.extra = number;
      this.target = activity;
      // specialNumber is kept in dirty and later passed to CallConnectTask by onStart.
      this.dirty = specialNumber;
      this.source = contactEntry;
  }

}
