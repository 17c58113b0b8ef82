package app.apk.signing;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class DelayedItem
  implements Delayed
{
  public final long expireAt;
  public final boolean keepAlive;
  
  public DelayedItem(long delayMs, boolean keepAlive)
  {
    this.expireAt = (SystemClock.elapsedRealtime() + delayMs);
    this.keepAlive = keepAlive;
  }
  
  public final int compareTo(Delayed delayed)
  {
    DelayedItem other = (DelayedItem)delayed;
    long l1 = this.expireAt;
    long l2 = other.expireAt;
    if (l1 < l2) {
      return -1;
    }
    if (l1 > l2) {
      return 1;
    }
    return 0;
  }
  
  public final long getDelay(TimeUnit unit)
  {
    return unit.convert(this.expireAt - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
  }
}
