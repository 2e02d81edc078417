package com.lanvarex.gymmaster.Bean;

/**
 * A staff member as the staff list sends it: the same keys as AccountantList.
 */
public class Staffmember extends AccountantList{
}
