package app.apk.signing;

import result.ResultFactory;

public abstract class RequestTask extends BaseTask {

    public final int mode;

    public abstract TaskResult execute();

    public RequestTask(ContextHolder ctx, int mode) {
        super(ctx);
        this.mode = mode;
    }

    @Override
    public final TaskResult perform() {
        switch (this.mode) {
            case 0: {
                ContextHolder ctx = this.holder;
                TaskResult task;
                try {
                    ctx.initState.setInitPerform();
                    InitState init = ctx.initState;
                    // Mode 0 runs execute only after init is ready with CODE_0; not ready gives
                    // code 6, any other status gives code 2.
                    if (!init.isReady())
                        task = ResultFactory.fromCode(6);
                    else if (ctx.initState.status != StatusCode.CODE_0)
                        task = ResultFactory.fromCodeMessage(2, ctx.messages.getString("FM_init_msg"));
                    else
                        task = execute();
                } catch (Exception e) {
                    task = ResultFactory.fromCodeMessage(3, e.getMessage());
                }
                return task;
            }

            // Other modes skip the init checks entirely.
            default: {
                TaskResult task;
                try {
                    task = execute();
                } catch (Exception e) {
                    // Exceptions from execute become code 3 rather than escaping to the runner
                    // thread.
                    task = ResultFactory.fromCodeMessage(3, e.getMessage());
                }
                return task;
            }
        }

    }
}
