/*
 * Builds one worker type from a context and parameters; DIWorkerFactory picks an instance by
 * worker class.
 */
package cz.cd.volnocas.common.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface ChildWorkerFactory {
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}
