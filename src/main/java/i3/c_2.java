package i3;

/** The instances that d_2 provides. */
public interface c_2 {
}
