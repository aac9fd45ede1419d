/*
 * Gives the DeepLinkDispatch base delegate a one-element registry list, optionally with a
 * string-to-string parameter map passed straight to the base constructor.
 */
package com.pelnenix.android.teamcalendar.deeplinking;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;
import java.util.Map;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
  public DeepLinkDelegate(SampleModuleRegistry sampleModuleRegistry) {
    super(Arrays.asList(sampleModuleRegistry));
  }

  public DeepLinkDelegate(SampleModuleRegistry sampleModuleRegistry,
    Map<String, String> parametersMap) {
    super(Arrays.asList(sampleModuleRegistry), parametersMap);
  }
}
