/*
 * Empty marker that the notice list posts on EventBus.
 */
package com.milelio.shanpao.ui.groups.company.home;

class CompanyInformEvents {
}
