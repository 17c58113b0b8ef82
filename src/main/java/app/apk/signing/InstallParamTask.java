package app.apk.signing;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.channels.FileChannel;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class InstallParamTask
  implements Runnable
{
  public final int taskType;
  public final InstallHelper owner;
  public final LinkedBlockingQueue results;
  
  public InstallParamTask(InstallHelper owner, LinkedBlockingQueue results, int taskType)
  {
    this.taskType = taskType;
    this.owner = owner;
    this.results = results;
  }
  
  public final void run()
  {
    switch (this.taskType)
    {
      case 0: 
      {
        InstallHelper helper = this.owner;
        ReferrerResult result = helper.parse(helper.getState().read(true));
        boolean enabled = helper.getState().enabled;
        this.results.offer(enabled && result == null ? Pair.create("pbR", String.valueOf(false))
            : result != null && result.hasFlag(2) ? Pair.create("pbH", (String)result.extra)
            : Pair.create("pbT", result != null && result.hasFlag(1) ? (String)result.content : null));
        helper.getState().pending = false;
        return;
      }
      case 1: 
      {
        Context context = this.owner.context;
        // The install referrer client is driven through reflection and a proxied listener
        try
        {
          Class[] builderArgs = { Context.class };
          Object builder = InstallReferrerClient.class.getDeclaredMethod("newBuilder", builderArgs).invoke(null, context);
          ReferrerClientHolder.client = InstallReferrerClient.Builder.class.getDeclaredMethod("build", (Class[])null).invoke(builder, (Object[])null);
          ReferrerListener listener = new ReferrerListener(0);
          Object proxy = Proxy.newProxyInstance(context.getClassLoader(), new Class[] { InstallReferrerStateListener.class }, listener);
          Class[] listenerArgs = { InstallReferrerStateListener.class };
          InstallReferrerClient.class.getDeclaredMethod("startConnection", listenerArgs).invoke(ReferrerClientHolder.client, proxy);
        }
        catch (Throwable ignored)
        {
          ReferrerClientHolder.connectionLatch.countDown();
          if (ApkUtils.debugEnabled) {
            ApkUtils.logError("InstallReferrerClient Connection Failed");
          }
        }
        // Wait at most three seconds for the referrer to arrive
        try
        {
          ReferrerClientHolder.connectionLatch.await(3L, TimeUnit.SECONDS);
        }
        catch (InterruptedException ignored) {}
        if (ApkUtils.debugEnabled) {
          ApkUtils.logDebug("PlayInstallReferrer getReferrer : %s", ReferrerClientHolder.referrer);
        }
        this.results.offer(Pair.create("gR", ReferrerClientHolder.referrer));
        return;
      }
      case 2: 
      {
        String sourceDir = this.owner.holder.getEnvironment().context.getApplicationInfo().sourceDir;
        FileChannel channel = null;
        String value;
        // Empty when the APK has no such block, null when reading fails
        try
        {
          channel = new RandomAccessFile(sourceDir, "r").getChannel();
          ZipSections sections = ApkUtils.parseZip(channel);
          value = "";
          if (sections != null)
          {
            byte[] payload = sections.getSignature();
            if (payload != null) {
              value = new String(Base64.encode(payload, 10), Charsets.DEFAULT);
            }
          }
        }
        catch (Throwable ignored)
        {
          value = null;
        }
        finally
        {
          if (channel != null) {
            try
            {
              channel.close();
            }
            catch (IOException ignored) {}
          }
        }
        this.results.offer(Pair.create("aI", value));
        return;
      }
      case 3: 
      {
        this.results.offer(Pair.create("si", String.valueOf(DevicesUtil.getInstance().detect(this.owner.context))));
        return;
      }
      case 4: 
      {
        LinkType linkType = ApkUtils.getAdvertisingInfo(this.owner.context);
        this.results.offer(Pair.create("ga", linkType != null && !linkType.applink ? linkType.detail : null));
        return;
      }
      default: 
      {
        InstallHelper helper = this.owner;
        helper.idFetcher.fetch(helper.context);
        this.results.offer(Pair.create("oa", helper.idFetcher.value));
        return;
      }
    }
  }
}
