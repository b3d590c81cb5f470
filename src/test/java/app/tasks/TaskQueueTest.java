/*
 * Checks that the shared TaskQueue runs enqueued Runnables one after another in submission order
 * on a thread other than the caller's. It also checks that a task which throws does not stop the
 * tasks queued after it or later enqueues. Both tests wait on latches with a five-second bound, so
 * a stalled queue fails the test instead of hanging it.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void runsTasksInOrderOnAnotherThread() throws Exception {
        final List<Integer> order = new ArrayList<Integer>();
        // Both lists are written from the queue's thread, and each write happens inside the
        // synchronized block on order.
        final List<Thread> threads = new ArrayList<Thread>();
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            TaskQueue.getInstance().enqueue(new Runnable() {
                public void run() {
                    synchronized (order) {
                        order.add(n);
                        threads.add(Thread.currentThread());
                    }
                    done.countDown();
                }
            });
        }
        // Each of the three tasks counts down once, so this returns true only after all three have
        // run.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2), order);
        // Only the first task's thread is compared, so this proves it ran off the test thread, not
        // that all three shared one thread.
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void queuedTasksRunAfterATaskThrows() throws Exception {
        final TaskQueue queue = TaskQueue.getInstance();
        // The first task blocks on this gate, so the throwing task and the counting task are both
        // queued behind it before either runs.
        final CountDownLatch gate = new CountDownLatch(1);
        // Starts at 2: the task queued before the failure brings it to 1, and the task queued
        // afterwards brings it to 0.
        final CountDownLatch ran = new CountDownLatch(2);
        queue.enqueue(new Runnable() {
            public void run() {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                }
            }
        });
        queue.enqueue(new Runnable() {
            public void run() {
                throw new IllegalStateException("task failed");
            }
        });
        queue.enqueue(new Runnable() {
            public void run() {
                ran.countDown();
            }
        });
        gate.countDown();
        long end = System.currentTimeMillis() + 5000;
        // Polls until the counting task has run or five seconds pass, without waiting for a count
        // that is not yet expected.
        while (ran.getCount() == 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // A count of exactly 1 shows that the task after the throwing one still ran.
        assertEquals(1, ran.getCount());
        queue.enqueue(new Runnable() {
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
