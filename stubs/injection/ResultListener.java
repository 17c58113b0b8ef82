// Stands in for a javax.inject-style provider whose method is named provide.
package injection;

public interface ResultListener {
    Object provide();
}
