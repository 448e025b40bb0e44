/*
 * A WorkManager job that refreshes last-played games through a GamesRepository taken from the app
 * component. For a registered user it fetches the last-played IDs from the API and passes them to
 * LastPlayedIdsMapper. Otherwise it runs LastPlayedSaveAction. The worker thread blocks on this
 * chain for up to 30 seconds, and then returns success on completion or retry on any exception.
 */
package com.gartaren.remotrcloud.usecase.dashboard;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.repositories.LastPlayedIdsMapper;
import com.gartaren.remotrcloud.repositories.LastPlayedSaveAction;

import io.reactivex.Completable;
import io.reactivex.internal.observers.BlockingMultiObserver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class RefreshLastPlayedWork extends Worker {
    @Inject
    public GamesRepository repository;

    public RefreshLastPlayedWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // These checks run after the super call, so they reject a null argument only once the base
        // class has received it.
        if (context == null) {
            throw new NullPointerException("context");
        } else if (workerParams == null) {
            throw new NullPointerException("workerParams");
        }
    }

    @Override
    public Result doWork() {
        Result result;
        // The repository is read from the app component and stored in the field, instead of being
        // injected before this method runs.
        GamesRepository gamesRepository = RemotrCloud.instance.appComponent.gamesRepository();
        this.repository = gamesRepository;
        try {
            Completable refresh;
            if (gamesRepository.userSession.isRegistered()) {
                refresh = gamesRepository.api.getLastPlayedGameIds().flatMapCompletable(new LastPlayedIdsMapper(gamesRepository));
            } else {
                refresh = Completable.fromAction(new LastPlayedSaveAction(gamesRepository));
            }
            // If the chain does not finish within 30 seconds it fails with a TimeoutException,
            // which leads to retry below.
            Completable withTimeout = refresh.timeout(30L, TimeUnit.SECONDS);
            // Blocks until the refresh completes, fails or times out
            BlockingMultiObserver<Void> observer = new BlockingMultiObserver<>();
            withTimeout.subscribe(observer);
            // blockingGet rethrows a failure from the chain as an exception, which the catch turns
            // into a retry.
            observer.blockingGet();
            result = Result.success();
        } catch (Exception e) {
            // Retry asks WorkManager to run the job again later under its backoff policy, rather
            // than marking it failed.
            result = Result.retry();
        }
        return result;
    }
}
