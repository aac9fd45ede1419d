/*
 * Registers a single DeepLinkDispatch entry that routes its URI template to LauncherActivity as a
 * CLASS-type target, together with the match index read from the matchIndex0 strings and an empty
 * third argument array.
 */
package com.pelnenix.android.teamcalendar.deeplinking;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.base.Utils;
import com.pelnenix.android.teamcalendar.LauncherActivity;

import java.util.Arrays;
import java.util.Collections;

public final class SampleModuleRegistry extends BaseRegistry {
  @SuppressWarnings("unused")
  public SampleModuleRegistry() {
    super(Collections.unmodifiableList(Arrays.asList(new DeepLinkEntry(
        "spl://pelnenix.com", DeepLinkEntry.Type.CLASS, LauncherActivity.class, null)
    )), Utils.readMatchIndexFromStrings(matchIndex0()),
      new String[] {  });
  }

  private static String[] matchIndex0() {
    return new String[] {
      ""
    };
  }
}
