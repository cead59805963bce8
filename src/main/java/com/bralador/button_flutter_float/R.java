package com.bralador.button_flutter_float;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int sj_128 = 2131165680;
  }
}
