package runtime

import kotlin.jvm.internal.Intrinsics

// The null and equality checks that the Java listeners and callbacks call; Kotlin's own Intrinsics do the work.

fun checkNotNull(value: Any?) = Intrinsics.checkNotNull(value)

fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

fun checkNotNullExpressionValue(value: Any?, expression: String) =
    Intrinsics.checkNotNullExpressionValue(value, expression)

fun throwUninitializedProperty(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

fun areEqual(first: Any?, second: Any?) = Intrinsics.areEqual(first, second)
