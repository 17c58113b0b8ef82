package i3;

/** The instance made lazily for kinds other than 5. */
public class a_2 implements c_2 {
}
