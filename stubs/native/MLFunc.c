/* Stand-in for the native library MLFunc that MLSDK loads: no Java code here declares a native method of it. */
