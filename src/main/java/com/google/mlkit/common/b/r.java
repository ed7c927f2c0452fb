package com.google.mlkit.common.b;

public final class r {
}
