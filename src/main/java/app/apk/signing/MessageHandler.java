package app.apk.signing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.Worker;

/** The events thread: 21 keeps an event, 23 (the ticker) sends the kept events in one batch. */
public final class MessageHandler extends Handler {

    private final ContextHolder holder;
    private final Worker worker;
    private final List<SessionEvent> events = new ArrayList<>();

    public MessageHandler(Looper looper, ContextHolder holder, Worker worker) {
        super(looper);
        this.holder = holder;
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 21) {
            SessionEvent event = (SessionEvent) message.obj;
            events.add(event);
            if (event.reported) worker.queue.offer(event);
        } else if (message.what == 23 && !events.isEmpty()) {
            JSONArray batch = new JSONArray();
            try {
                for (SessionEvent event : events) batch.put(event.toJson());
            } catch (JSONException e) {
                return;
            }
            HttpClient http = holder.http;
            Response response = http.request("/stats/events", http.sign(Collections.singletonMap("ev", batch.toString())), false);
            if (response instanceof ApiResponse) events.subList(0, batch.length()).clear();
        }
    }
}
