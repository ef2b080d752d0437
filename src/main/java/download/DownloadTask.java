/*
 * Runs one resumable HTTP download of taskInfo.url into taskInfo.tempPath and reports its state to
 * listeners through messageHandler. startTask either reports an existing final file at once, or
 * rebuilds or creates the chunk list on an AsyncTask and then calls startDownloads, which starts
 * one DownloadThread per chunk that is not running or finished. Each thread streams bytes into the
 * temp file, saves progress through DownloadDatabase and calls refreshState, which derives
 * taskInfo.state from the chunks and posts messages. taskInfo, database, loadStore and
 * messageHandler are never assigned here, so they must be set before startTask; chunks and
 * taskInfo are shared across these threads.
 */
package download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadTask {
  public DownloadInfo taskInfo;
  public DownloadDatabase database;
  public LoadInfoStore loadStore;
  /**
   * Passed to setPriority on every DownloadThread; the no-argument constructor sets it to 1, the
   * lowest Java thread priority.
   */
  public int threadPriority;
  public ArrayList<DownloadChunk> chunks;
  /**
   * Set by the setup AsyncTask before it runs; while true, startTask skips setup and calls
   * startDownloads directly. Download threads stop writing once it is false, and reset clears it.
   */
  public volatile boolean running;
  public DownloadTask.MessageHandler messageHandler;
  public ArrayList<DownloadListener2> listeners;
  /**
   * Set once state 5 is dispatched and a LoadTask is started; while it is true, startTask does
   * nothing and no second LoadTask starts.
   */
  public boolean loading;

  public DownloadTask() {
    this.threadPriority = 1;
    this.chunks = new ArrayList<>();
    this.running = false;
    this.listeners = new ArrayList<>();
    this.loading = false;
  }

  // Leaves every field at its default value.
  public DownloadTask(int ignored) {
  }

  /**
   * Wipes all stored state for this url, so the next start begins from byte 0. Each table is
   * changed under its own lock, and failures are only logged, so a later step still runs if an
   * earlier one fails.
   */
  public final synchronized void reset() {
    this.chunks.clear();
    LoadInfoStore store = this.loadStore;
    String url = this.taskInfo.url;
    synchronized (LoadInfoStore.lock) {
      try {
        store.getHelper().getReadableDatabase().delete("load_download_info", "url=?", new String[]{url});
      } catch (Exception e) {
        ErrorReporter.logException(1, e);
      }
    }

    DownloadDatabase db = this.database;
    String chunkUrl = this.taskInfo.url;
    synchronized (db.lock) {
      try {
        db.helper.getReadableDatabase().delete("download_info", "url=?", new String[]{chunkUrl});
      } catch (Exception e) {
        ErrorReporter.logException(1, e);
      }
    }

    FileUtils.deleteFile(this.taskInfo.tempPath);
    // Clearing running makes the next startTask run the full setup again instead of jumping to
    // startDownloads.
    this.running = false;
  }

  public final synchronized void refreshState() {
    // A finished task skips the chunk scan and broadcasts, which makes MessageHandler start a
    // LoadTask.
    if (this.taskInfo.state == 5) {
      this.postToListener((DownloadListener2)null);
    } else {
      if (this.chunks.size() < 1) {
        return;
      }

      // A paused (3) or cancelled (4) state set elsewhere is kept rather than overwritten from
      // chunk statuses.
      if (this.taskInfo.state != 3 && this.taskInfo.state != 4) {
        // Takes the status of the first chunk at 6, 4 or 2, or else that of the last chunk. For
        // example, statuses [5, 2, 3] give 2, and [5, 5] give 5.
        int state = ((DownloadChunk)this.chunks.get(0)).status;
        Iterator iterator = this.chunks.iterator();

        while(iterator.hasNext()) {
          DownloadChunk chunk = (DownloadChunk)iterator.next();
          state = chunk.status;
          if (chunk.status == 6 || chunk.status == 4 || chunk.status == 2) {
            break;
          }
        }

        this.taskInfo.state = state;
        byte notificationId;
        // For states 0 to 3, downloadedSize is recomputed as the sum of completeSize. A broadcast
        // is sent only after more than 102400 new bytes; for example, from lastNotifiedSize 0, a
        // total of 150000 notifies and a later total of 200000 does not.
        if (this.taskInfo.state < 4) {
          int downloadSize = 0;

          DownloadChunk chunk;
          for(Iterator sizeIterator = this.chunks.iterator(); sizeIterator.hasNext(); downloadSize += chunk.completeSize) {
            chunk = (DownloadChunk)sizeIterator.next();
          }

          this.taskInfo.downloadedSize = downloadSize;
          if (this.taskInfo.downloadedSize - this.taskInfo.lastNotifiedSize > 102400) {
            this.taskInfo.lastNotifiedSize = this.taskInfo.downloadedSize;
            notificationId = 0;
            this.messageHandler.sendEmptyMessage(notificationId);
          }
        } else {
          // Cancel, completion and error are always broadcast, with no throttling.
          notificationId = 0;
          this.messageHandler.sendEmptyMessage(notificationId);
        }
      }
    }

  }

  /**
   * With a listener, sends what 100 carrying it, so only that listener hears the current state;
   * with null, sends what 0, which MessageHandler broadcasts to all listeners.
   */
  public final void postToListener(DownloadListener2 listener) {
    if (listener != null) {
      Message message = Message.obtain();
      message.what = 100;
      message.obj = listener;
      this.messageHandler.sendMessage(message);
    } else {
      this.messageHandler.sendEmptyMessage(0);
    }

  }

  public final void addListener(DownloadListener2 listener) {
    // Each listener is registered once and is told the current state at once, so a late subscriber
    // catches up.
    if (listener != null && !this.listeners.contains(listener)) {
      this.listeners.add(listener);
      this.postToListener(listener);
    }

  }

  /**
   * Chunks still at 0 are moved to 1 and stored. A chunk already at 2 or 5 gets no new thread. A cancel
   * (4) stops the loop before later chunks start. Exceptions are swallowed.
   */
  public final synchronized void startDownloads() {
    try {
      Iterator iterator = this.chunks.iterator();

      while(iterator.hasNext()) {
        DownloadChunk chunk = (DownloadChunk)iterator.next();
        if (chunk.status == 0) {
          chunk.status = 1;
          this.database.updateChunk(chunk);
        }

        if (this.taskInfo.state == 4) {
          return;
        }

        // The state is set to downloading before each chunk is checked; this also replaces the
        // paused state that setup leaves on a resumed task.
        this.taskInfo.state = 2;
        if (chunk.status != 2 && chunk.status != 5) {
          // The chunk is marked 2 before its thread starts, so another startDownloads call cannot
          // start a second thread for it.
          chunk.status = 2;
          DownloadTask.DownloadThread downloadTread = new DownloadTask.DownloadThread(chunk);
          downloadTread.setPriority(this.threadPriority);
          downloadTread.start();
        }
      }

      // Recomputes the task state from the chunks and may notify listeners. Threads call the same
      // synchronized method, so the two never overlap.
      this.refreshState();
    } catch (Exception ignored) {
    }

  }

  public final synchronized void startTask() {
    // Does nothing while a LoadTask runs after completion.
    if (!this.loading) {
      // If the final file already exists, it is reported as complete, with its length used as both
      // total and downloaded size.
      if ((new File(this.taskInfo.filePath)).exists()) {
        File bin = new File(this.taskInfo.filePath);
        this.taskInfo.state = 5;
        this.taskInfo.totalSize = (int)bin.length();
        this.taskInfo.downloadedSize = this.taskInfo.totalSize;
        this.postToListener((DownloadListener2)null);
      } else {
        // The first call runs setup off the calling thread. Once running is set, later calls go
        // straight to startDownloads.
        if (!this.running) {
          (new AsyncTask<Void, Void, Boolean>() {
            @Override
            public final Boolean doInBackground(Void... params) {
              // If cancelled before setup, false is returned so onPostExecute starts no threads.
              if (DownloadTask.this.taskInfo.state == 4) {
                return Boolean.valueOf(false);
              } else {
                DownloadTask.this.chunks.clear();
                boolean exist;
                // Counts the stored chunk rows for this url; a failed query counts as no rows,
                // which leads to a fresh start.
                synchronized (DownloadTask.this.database.lock) {
                  Cursor cursor = null;
                  try {
                    cursor = DownloadTask.this.database.helper.getReadableDatabase()
                        .rawQuery("select count(*)  from download_info where url=?", new String[]{DownloadTask.this.taskInfo.url});
                    int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                    exist = count > 0;
                  } catch (Exception e) {
                    ErrorReporter.logException(1, e);
                    exist = false;
                  } finally {
                    if (cursor != null) {
                      cursor.close();
                    }
                  }
                }
                String localPathBin = DownloadTask.this.taskInfo.tempPath;
                File bin = new File(localPathBin);
                boolean needInit = true;
                // Three cases. With no rows, a stale temp file is deleted and a fresh chunk is
                // built. With rows and a temp file, the download resumes from the rows. With rows
                // but no temp file, reset wipes the rows and a fresh chunk is built.
                if (!exist) {
                  if (bin.exists()) {
                    bin.delete();
                  }
                } else if (bin.exists()) {
                  needInit = false;
                } else {
                  DownloadTask.this.reset();
                  // reset clears running, so it is set back here to keep later startTask calls
                  // from repeating setup.
                  DownloadTask.this.running = true;
                }

                if (needInit) {
                  // A fresh download is one chunk with id 0 covering 0 to totalSize - 1; for
                  // example, a totalSize of 1000 gives 0 to 999. With totalSize 0 the end is -1,
                  // and the thread later widens it from Content-Length.
                  int endPos = DownloadTask.this.taskInfo.totalSize - 1;
                  DownloadChunk chunk = new DownloadChunk(0, DownloadTask.this.taskInfo.url, 0, DownloadTask.this.taskInfo.tempPath, endPos, 0, 0);
                  DownloadTask.this.chunks.add(chunk);
                  // Saves the new chunks. If no writable database can be obtained, the inserts are
                  // skipped; a row that fails to insert is logged and the rest are still tried.
                  synchronized (DownloadTask.this.database.lock) {
                    SQLiteDatabase writableDatabase = null;
                    try {
                      writableDatabase = DownloadTask.this.database.helper.getWritableDatabase();
                    } catch (Exception e) {
                      ErrorReporter.logException(1, e);
                    }
                    if (writableDatabase != null) {
                      for (DownloadChunk item : DownloadTask.this.chunks) {
                        try {
                          writableDatabase.execSQL("insert into download_info(thread_id,start_pos, end_pos,compelete_size,url,download_status,local_path) values (?,?,?,?,?,?,?)",
                              new Object[]{item.threadId, item.startPos, item.endPos, item.completeSize, item.url, item.status, item.localPath});
                        } catch (Exception e) {
                          ErrorReporter.logException(1, e);
                        }
                      }
                    }
                  }
                  // Records the task in load_download_info with its url, the simple class name of
                  // userObject when present, and filePath.
                  synchronized (LoadInfoStore.lock) {
                    try {
                      SQLiteDatabase writableDatabase = DownloadTask.this.loadStore.getHelper().getWritableDatabase();
                      String[] args = {DownloadTask.this.taskInfo.url, "", "", DownloadTask.this.taskInfo.filePath};
                      Object userObject = DownloadTask.this.taskInfo.userObject;
                      if (userObject != null) {
                        args[1] = userObject.getClass().getSimpleName();
                      }
                      writableDatabase.execSQL("insert into load_download_info(url,class_name,object,local_path) values (?,?,?,?)", args);
                    } catch (Exception e) {
                      ErrorReporter.logException(1, e);
                    }
                  }
                  // Derives the task state from the new chunk before the threads start.
                  DownloadTask.this.refreshState();
                } else if (DownloadTask.this.taskInfo != null) {
                  ArrayList<DownloadChunk> chunkList = new ArrayList<>();
                  // Resume path: reads every stored row for the url. Column 0 is not read; columns
                  // 1 to 7 hold the chunk fields in constructor order.
                  synchronized (DownloadTask.this.database.lock) {
                    Cursor cursor = null;
                    try {
                      cursor = DownloadTask.this.database.helper.getReadableDatabase()
                          .rawQuery("select * from download_info where url=?", new String[]{DownloadTask.this.taskInfo.url});
                      while (cursor.moveToNext()) {
                        int threadId = cursor.getInt(1);
                        int startPos = cursor.getInt(2);
                        int endPos = cursor.getInt(3);
                        int completeSize = cursor.getInt(4);
                        String url = cursor.getString(5);
                        int status = cursor.getInt(6);
                        String localPath = cursor.getString(7);
                        chunkList.add(new DownloadChunk(threadId, url, startPos, localPath, endPos, completeSize, status));
                      }
                    } catch (Exception e) {
                      ErrorReporter.logException(1, e);
                    } finally {
                      if (cursor != null) {
                        cursor.close();
                      }
                    }
                  }
                  DownloadTask.this.chunks.addAll(chunkList);
                  // The total is rebuilt from chunk ranges and the progress from completeSize; for
                  // example, one chunk 0 to 999 with 400 done gives a total of 1000 and 400
                  // downloaded.
                  DownloadTask.this.taskInfo.totalSize = 0;
                  int downloadedSize = 0;
                  Iterator iterator = DownloadTask.this.chunks.iterator();

                  while(iterator.hasNext()) {
                    DownloadChunk chunk = (DownloadChunk)iterator.next();
                    DownloadTask.this.taskInfo.totalSize += chunk.endPos - chunk.startPos + 1;
                    downloadedSize += chunk.completeSize;
                    // Every unfinished chunk at status 2 or above is stored as
                    // paused (3).
                    if (chunk.status >= 2 && chunk.status != 5) {
                      chunk.status = 3;
                      DownloadTask.this.database.updateChunk(chunk);
                    }
                  }

                  DownloadTask.this.taskInfo.downloadedSize = downloadedSize;
                  needInit = false;
                  // Unless cancelled meanwhile, the task is marked paused and true is returned, so
                  // startDownloads runs and moves it to downloading.
                  if (DownloadTask.this.taskInfo.state != 4) {
                    DownloadTask.this.taskInfo.state = 3;
                    needInit = true;
                  }
                } else {
                  needInit = true;
                }

                return Boolean.valueOf(needInit);
              }
            }

            @Override
            public final void onPreExecute() {
              super.onPreExecute();
              // Runs on the calling thread before doInBackground, so a repeat startTask in the
              // meantime does not launch a second setup.
              DownloadTask.this.running = true;
            }

            @Override
            public final void onPostExecute(Boolean restart) {
                // Runs on the main thread and starts the chunk threads unless setup returned false
                // or a cancel arrived during setup.
                if (DownloadTask.this.taskInfo.state != 4 && restart) {
                    DownloadTask.this.startDownloads();
                }

            }
          }).execute(new Void[0]);
        } else {
          this.startDownloads();
        }
      }
    }

  }

  /**
   * One thread per chunk; it downloads the chunk's remaining range into the shared temp file.
   */
  public final class DownloadThread extends Thread {
    public final DownloadChunk chunk;

    public DownloadThread(DownloadChunk chunk) {
      this.chunk = chunk;
    }

    @Override
    public final void run() {
      HttpURLConnection connection = null;
      RandomAccessFile bin = null;
      InputStream is = null;
      int endPos;
      try {
        connection = (HttpURLConnection)(new URL(this.chunk.url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("GET");
        File tempFile = new File(DownloadTask.this.taskInfo.tempPath);
        // Without a temp file, any recorded progress is meaningless, so the chunk restarts from
        // its start.
        if (!FileUtils.exists(tempFile)) {
          this.chunk.completeSize = 0;
        }

        // A Range header is sent only when not starting at byte 0. For example, start 0, 400 done
        // and end 999 request bytes=400-999.
        if (this.chunk.startPos + this.chunk.completeSize != 0) {
          connection.setRequestProperty("Range", "bytes=" + (this.chunk.startPos + this.chunk.completeSize) + "-" + this.chunk.endPos);
        }

        if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
          // The total is the resume offset plus Content-Length; for example, 400 + 600 gives 1000.
          DownloadTask.this.taskInfo.totalSize = this.chunk.startPos + this.chunk.completeSize + connection.getContentLength();
          endPos = DownloadTask.this.taskInfo.totalSize - 1;
          DownloadChunk target = this.chunk;
          // endPos grows to totalSize - 1 when that is larger and never shrinks; this fills in the
          // end of a fresh chunk built with an unknown size.
          if (endPos > this.chunk.endPos) {
            endPos = DownloadTask.this.taskInfo.totalSize - 1;
          } else {
            endPos = this.chunk.endPos;
          }

          target.endPos = endPos;
          FileUtils.createFile(new File(DownloadTask.this.taskInfo.tempPath));
          // rwd mode writes content to the device on each write; seeking to the resume offset puts
          // new bytes right after those already saved.
          bin = new RandomAccessFile(DownloadTask.this.taskInfo.tempPath, "rwd");
          bin.seek((long)(this.chunk.startPos + this.chunk.completeSize));
          is = connection.getInputStream();
          byte[] buffer = new byte[102400];

          while(true) {
            int len;
            // Stops at end of stream, or once the task is paused, cancelled, complete or in error
            // (state 3 or above), or after reset clears running; the finally block still saves
            // progress.
            if ((len = is.read(buffer)) == -1 || DownloadTask.this.taskInfo.state >= 3 || !DownloadTask.this.running) {
              return;
            }

            bin.write(buffer, 0, len);
            this.chunk.completeSize += len;
            this.chunk.status = 2;
            // For example, a range 0..999 is marked complete (5) once 1000 bytes are written.
            if (this.chunk.completeSize >= this.chunk.endPos - this.chunk.startPos + 1) {
              this.chunk.status = 5;
            }

            // Saving after every buffer means a resume restarts from the last stored byte.
            DownloadTask.this.database.updateChunk(this.chunk);
            // Only a downloading task is re-derived, so a pause or cancel set elsewhere is not
            // overwritten mid-stream.
            if (DownloadTask.this.taskInfo.state == 2) {
              DownloadTask.this.refreshState();
            }

            // Pauses 10 ms between reads.
            Thread.sleep(10L);
          }
        } else {
          throw new IOException("Unexpected response code " + connection.getResponseCode());
        }
      } catch (Exception e) {
        ErrorReporter.printException(e);
        // The first failing thread sets state 6 and broadcasts what 4, which reaches onError as
        // errorCode 4; threads failing after that send nothing more.
        if (DownloadTask.this.taskInfo.state != 6) {
          DownloadTask.this.taskInfo.state = 6;
          DownloadTask.this.messageHandler.sendEmptyMessage(4);
          return;
        }
      } finally {
        // Saves the chunk's final progress on every exit. The try around disconnect also absorbs a
        // null connection when opening failed.
        DownloadTask.this.database.updateChunk(this.chunk);
        FileUtils.closeQuietly(is);
        FileUtils.closeQuietly(bin);

        try {
          connection.disconnect();
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    }
  }

  /**
   * Every message is handled on the looper passed in, and it reports taskInfo.state as it is at
   * delivery, not when the message was sent.
   */
  public final class MessageHandler extends Handler {
    public MessageHandler(Looper looper) {
      super(looper);
    }

    public final void dispatchToListener(Message msg, DownloadListener2 listener) {
      if (listener != null) {
        // States map to callbacks: 0 start, 1 pending, 2 downloading, 3 paused, 4 cancelled, 6
        // error; 5 starts a LoadTask instead of calling the listener.
        switch (DownloadTask.this.taskInfo.state) {
          case 0:
            listener.onStart(DownloadTask.this.taskInfo);
            break;
          case 1:
            listener.onPending(DownloadTask.this.taskInfo);
            break;
          case 2:
            listener.onDownloading(DownloadTask.this.taskInfo);
            break;
          case 3:
            listener.onPaused(DownloadTask.this, DownloadTask.this.taskInfo);
            break;
          case 4:
            // Stored rows and the temp file are deleted before onCancelled; on a broadcast this
            // reset runs again for each listener.
            DownloadTask.this.reset();
            listener.onCancelled(DownloadTask.this, DownloadTask.this.taskInfo);
            break;
          case 5:
            // Only the first listener to reach this case is handed to a LoadTask; loading keeps
            // the others from starting another.
            if (!DownloadTask.this.loading) {
              DownloadTask.this.loading = true;
              LoadTask loadTask = new LoadTask(DownloadTask.this, listener);
              loadTask.execute(new Void[0]);
            }
            break;
          case 6:
            // errorCode is the message's what: 4 from a failing thread, 0 from a broadcast, or 100
            // from a targeted post.
            listener.onError(DownloadTask.this, DownloadTask.this.taskInfo, msg.what);
        }
      }

    }

    @Override
    public final void dispatchMessage(Message msg) {
      // what 100 targets the listener carried in obj; any other value goes to each registered
      // listener in turn.
      if (msg.what == 100) {
        this.dispatchToListener(msg, (DownloadListener2)msg.obj);
      } else {
        for(int i = 0; i < DownloadTask.this.listeners.size(); ++i) {
          this.dispatchToListener(msg, (DownloadListener2)DownloadTask.this.listeners.get(i));
        }
      }

    }
  }
}
