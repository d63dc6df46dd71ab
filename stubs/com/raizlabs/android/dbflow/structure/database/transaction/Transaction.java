// Stand-in for DBFlow 4.x Transaction: runs an ITransaction inside a database transaction on the
// database's queue thread, then calls success or error on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success successCallback;
    private final Error errorCallback;

    Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
        successCallback = builder.successCallback;
        errorCallback = builder.errorCallback;
    }

    public ITransaction transaction() {
        return transaction;
    }

    /** Queues the transaction; it runs on the database's queue thread. */
    public void execute() {
        databaseDefinition.post(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    /** Runs the transaction on this thread and hands the outcome to the callbacks on the main thread. */
    public void executeSync() {
        try {
            databaseDefinition.executeTransaction(transaction);
            if (successCallback != null) {
                databaseDefinition.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        successCallback.onSuccess(Transaction.this);
                    }
                });
            }
        } catch (final Throwable throwable) {
            if (errorCallback == null) {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            }
            databaseDefinition.postToMain(new Runnable() {
                @Override
                public void run() {
                    errorCallback.onError(Transaction.this, throwable);
                }
            });
        }
    }

    public static final class Builder {

        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Success successCallback;
        Error errorCallback;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder error(Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
