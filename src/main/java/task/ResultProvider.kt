package task

typealias ResultProvider = java.util.function.Supplier<Any?>
