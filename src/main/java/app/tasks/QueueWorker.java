/*
 * Drains the TaskQueue's list front first on a worker thread, removing each task under the queue's
 * lock but running it outside that lock, so enqueue never waits on a running task.
 */
package app.tasks;

import android.os.Process;
import android.util.Log;

/*
 * Runs the queued tasks on a worker thread until the queue is empty
 */
final class QueueWorker implements Runnable {
        
    final TaskQueue queue;
    
    QueueWorker( TaskQueue queue ) {
        this.queue = queue;
    }
    
    @Override
    public final void run() {
        
        try {
            //runs with default priority
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            
            //run tasks serially; emptiness check and worker release share the queue's lock
            while (true) {
                Runnable task;
                synchronized (queue) {
                    if (queue.tasks.isEmpty()) {
                        // This shares enqueue's lock, so a task added after this check finds
                        // worker null and starts a new thread.
                        queue.worker = null;
                        return;
                    }
                    task = (Runnable) queue.tasks.get(0);
                    queue.tasks.remove(0);
                }
                try {
                    if (task != null) task.run();
                } catch (RuntimeException e) {
                    // a failing task is logged and the rest of the queue still runs
                    Log.e("TaskQueue", "queued task failed", e);
                }
            }
        } catch (Exception e) {
        } finally {
            synchronized (queue) {
                // If the worker stops early, this clears worker so the next enqueue restarts processing.
                if (queue.worker == Thread.currentThread()) queue.worker = null;
            }
        }
    }
}
