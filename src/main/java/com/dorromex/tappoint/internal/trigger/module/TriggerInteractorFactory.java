/*
 * Creates scanning interactors for BleScanningControlModuleImpl, each wrapping the
 * BleScannerManager that Scanner.getScanner returns for a given context.
 */
package com.dorromex.tappoint.internal.trigger.module;

import android.content.Context;

import com.dorromex.ble.Scanner;
import com.dorromex.tappoint.internal.async.DataLoaderAsyncTaskFactory;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;

public class TriggerInteractorFactory {

	private Executor mExecutor;
	private DataLoaderAsyncTaskFactory mDataLoaderFactory;

    public TriggerInteractorFactory(Executor executor,
                                    DataLoaderAsyncTaskFactory dataLoaderFactory) {
        Parameter.isNotNull(executor, "Parameter executor must not be null.");
        Parameter.isNotNull(dataLoaderFactory, "Parameter dataLoaderFactory must not be null.");

        mExecutor = executor;
        mDataLoaderFactory = dataLoaderFactory;
    }

	public ScanningInteractor createScanningInteractor(Context context) {
		Parameter.isNotNull(context, "Parameter context must not be null.");
		// Each call builds a new ScanningInteractorImpl. Whether successive interactors share a
		// scanner depends on Scanner.getScanner, because the interactors themselves carry no
		// shared state.
		return new ScanningInteractorImpl(Scanner.getScanner(context));
	}
}
