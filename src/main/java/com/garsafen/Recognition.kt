package com.garsafen

/**
 * 识别标识
 */
sealed interface Recognition
