/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.tallanor.cpt_board.ziqugui.third_party_visual_service_provider;

public class HikangController {
}
