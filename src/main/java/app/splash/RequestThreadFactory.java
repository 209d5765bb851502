/*
 * Creates threads named "RequestThread #n", with n counting up from 1 through the atomic counter
 * across all calls.
 */
package app.splash;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class RequestThreadFactory implements ThreadFactory {
  
  private final AtomicInteger threadNumber = new AtomicInteger(1);

  RequestThreadFactory(ReportManager manager) {
  }
  
  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "RequestThread #" + threadNumber.getAndIncrement());
  }
}
