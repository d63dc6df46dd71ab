/*
 * Wraps SQLiteOpenHelper with one shared writable database handle that is reference-counted and
 * guarded by locks. openDatabase increments a shared counter and only the caller that moves it to
 * 1 opens the database; closeDatabase decrements it and the caller that brings it to 0 closes it,
 * both under a fair ReentrantLock, so every open must be paired with exactly one close. write and
 * read show the calling pattern: take a lock (plus a semaphore permit for readers), open, do the
 * work, then release and close. On API 16 and later write-ahead logging is enabled, and writes
 * serialize on the same lock as open and close instead of the write lock.
 */
package com.milelio.shanpao.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = BaseSQLiteOpenHelper.class.getSimpleName();

    /**
     * Number of semaphore permits, so at most three read calls hold the database at once.
     */
    protected static final int MAX_CONCURRENT_SIZE = 3;

    protected static final int DATABASE_STATUS_OPEN = 1;
    protected static final int DATABASE_STATUS_CLOSE = 0;

    /**
     * Count of openDatabase calls not yet matched by closeDatabase; 1 means just opened, 0 means
     * closed.
     */
    protected AtomicInteger mOpenCounter = new AtomicInteger();

    private boolean isNewVersion;
    private final ReentrantLock mLock;
    private SQLiteDatabase mDatabase;

    protected final ReentrantReadWriteLock mReadWriteLock;
    protected final Semaphore mSemaphore;

    @SuppressLint("NewApi")
    public BaseSQLiteOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        // True on API 16 or later, where setWriteAheadLoggingEnabled exists; it also decides which
        // lock write takes.
        this.isNewVersion = (Build.VERSION.SDK_INT >= 16);
        // Fair mode grants the locks to waiting threads in arrival order.
        this.mReadWriteLock = new ReentrantReadWriteLock(true);
        this.mLock = new ReentrantLock(true);
        this.mSemaphore = new Semaphore(MAX_CONCURRENT_SIZE);

        if (isNewVersion) {
            Log.i(TAG, "setWriteAheadLoggingEnabled");
            setWriteAheadLoggingEnabled(true);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase openDatabase(){
        mLock.lock();
        try {
            // Example: a count going from 0 to 1 opens the database, while a count going from 1 to
            // 2 reuses the mDatabase already open.
            if (mOpenCounter.incrementAndGet() == DATABASE_STATUS_OPEN){
                mDatabase = getWritableDatabase();
                Log.i(TAG, "openWritableDatabase"+ mDatabase);
            }
        }catch (RuntimeException e){
            // Undo the increment so a failed open does not leave the count claiming an open
            // handle.
            mOpenCounter.decrementAndGet();
            throw e;
        }
        finally {
            mLock.unlock();
        }

        Log.i(TAG, "" + mDatabase.hashCode());
        return mDatabase;
    }

    public void closeDatabase(){
        mLock.lock();
        try {
            if (mOpenCounter.decrementAndGet() == DATABASE_STATUS_CLOSE){
                mDatabase.close();
                Log.i(TAG, "closeWritableDatabase");
            }
        }catch (Exception e) {
        } finally {
            mLock.unlock();
        }
    }

    public void write(){
        if (isNewVersion) {
            // mLock is reentrant, so openDatabase can lock it again from this same thread without
            // blocking.
            mLock.lock();
        } else {
            mReadWriteLock.writeLock().lock();
        }

        boolean opened = false;
        try {
            openDatabase();
            opened = true;
            Log.i(TAG, Thread.currentThread().getId()  + " write data");

        }
        catch (Exception e) {
            Log.d(TAG,e.getMessage());
        }
        finally {
            if (isNewVersion) {
                mLock.unlock();
            } else {
                mReadWriteLock.writeLock().unlock();
            }

            if (opened) {
                closeDatabase();
            }
        }

    }

    public void read(){
        Lock readLock = mReadWriteLock.readLock();
        readLock.lock();

        boolean acquired = false;
        boolean opened = false;
        try {
            // acquire can throw InterruptedException; the flags let the finally block release or
            // close only what was actually taken.
            mSemaphore.acquire();
            acquired = true;
            openDatabase();
            opened = true;

            Log.i(TAG, Thread.currentThread().getId()   + " read data");

        }
        catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        finally {
            readLock.unlock();

            if (opened) {
                closeDatabase();
            }
            if (acquired) {
                mSemaphore.release();
            }
        }
    }
}
