/*
 * Runs submitted Runnables one at a time, in submission order, on a background thread that
 * QueueWorker starts on demand and releases once the shared list empties.
 */
package app.tasks;

import java.util.LinkedList;

/*
 * Simple queue of tasks using a background thread
 */
public final class TaskQueue {
    
    private static TaskQueue instance = new TaskQueue();
    
    public static TaskQueue getInstance() {
        return instance;
    }
    
    Thread worker = null;
    LinkedList tasks = new LinkedList();
    
    /*
     * @param task a Runnable task whose code runs on a background worker thread
     */
    public final synchronized void enqueue(Runnable task) {
        
        tasks.add(task);
        
        //if currently no worker, add one
        if (worker == null) {
            // Worker is null before the first task and after a worker has finished, so a fresh
            // thread starts then.
            worker = new Thread(new QueueWorker(this));
            worker.start();
        }
    }
}
