/*
 * Callback that receives an issuer together with its previous and new locale.
 */
package com.fenrivex.redstoneifttt.acf;

import java.util.Locale;

public interface IssuerLocaleChangedCallback<I extends CommandIssuer> {

    void onIssuerLocaleChange(I issuer, Locale oldLocale, Locale newLocale);
}
