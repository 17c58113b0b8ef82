package app.apk.signing;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class DelayedItem
  implements Delayed
{
  public final long expireAt;
  public final boolean keepAlive;
  
  public DelayedItem(long paramLong, boolean paramBoolean)
  {
    this.expireAt = (SystemClock.elapsedRealtime() + paramLong);
    this.keepAlive = paramBoolean;
  }
  
  public final int compareTo(Delayed paramDelayed)
  {
    DelayedItem other = (DelayedItem)paramDelayed;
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
  
  public final long getDelay(TimeUnit paramTimeUnit)
  {
    return paramTimeUnit.convert(this.expireAt - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
  }
}
