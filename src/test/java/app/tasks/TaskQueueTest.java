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
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2), order);
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void nextEnqueueRunsAfterATaskThrows() throws Exception {
        final TaskQueue queue = TaskQueue.getInstance();
        final CountDownLatch thrown = new CountDownLatch(1);
        queue.enqueue(new Runnable() {
            public void run() {
                thrown.countDown();
                throw new IllegalStateException("task failed");
            }
        });
        assertTrue(thrown.await(5, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            synchronized (queue) {
                if (queue.worker == null) break;
            }
            Thread.sleep(10);
        }
        final CountDownLatch ran = new CountDownLatch(1);
        queue.enqueue(new Runnable() {
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
