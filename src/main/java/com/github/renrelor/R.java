package com.github.renrelor;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorAccent = 2131034161;
    public static int colorPrimary = 2131034162;
    public static int colorPrimaryDark = 2131034163;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int activity_horizontal_margin = 2131099729;
    public static int activity_vertical_margin = 2131099730;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_pause = 2131165317;
    public static int ic_play_arrow = 2131165318;
    public static int ic_skip_next_off = 2131165323;
    public static int ic_skip_next_on = 2131165324;
    public static int ic_skip_prev_off = 2131165325;
    public static int ic_skip_prev_on = 2131165326;
  }

  public static final class id {
    private id() {
    }

    public static int button = 2131230838;
    public static int progress = 2131231115;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_main = 2131427356;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131492864;
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 2131623964;
  }

  public static final class style {
    private style() {
    }

    public static int AppTheme = 2131689477;
  }

}
