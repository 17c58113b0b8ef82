// Stands in for AppCompat's MenuPresenter.Callback (merged under this name).
package j;

public interface v_2 {
    void a(k_2 menu, boolean allMenusAreClosing);

    boolean d(k_2 subMenu);
}
