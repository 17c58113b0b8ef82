/*
 * Identifies a binding by its type plus a qualifier annotation type, with unqualified keys using
 * QualifierMarker as the annotation; equality and hashing both use the two classes, so keys
 * differing only in qualifier stay distinct.
 */
package app.inject;

public final class QualifiedKey {
  public final Class annotationType;
  public final Class type;

  public QualifiedKey(Class annotationType, Class type) {
    this.annotationType = annotationType;
    this.type = type;
  }

  public static QualifiedKey ofType(Class cls) {
    return new QualifiedKey(QualifierMarker.class, cls);
  }

  @Override
  public String toString() {
    // Unqualified keys print only the type name, e.g. ofType(String.class) gives java.lang.String,
    // while qualified keys print as @ plus annotation name, a space, then the type name.
    return annotationType == QualifierMarker.class
        ? type.getName()
        : '@' + annotationType.getName() + ' ' + type.getName();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    QualifiedKey other = (QualifiedKey) obj;

    if (!type.equals(other.type)) {
      return false;
    }

    return annotationType.equals(other.annotationType);
  }

  @Override
  public int hashCode() {
    int result = type.hashCode();
    result = (31 * result) + annotationType.hashCode();
    return result;
  }
}
