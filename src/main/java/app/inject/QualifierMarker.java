package app.inject;

/** Marker used as the annotation type of keys that carry no qualifier. */
public @interface QualifierMarker {}
