/*
 * ListSerializer is another name for json.JsonMapper, not a separate type.
 */
package serialization

typealias ListSerializer = json.JsonMapper
