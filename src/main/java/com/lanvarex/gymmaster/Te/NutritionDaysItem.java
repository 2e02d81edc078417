/*
 * Holds one day of a nutrition plan as three strings bound by Jackson to the keys day_name,
 * nutrition_value and nutrition_time; it is the element type of the days list in
 * NutritionResultItem.
 */
package com.lanvarex.gymmaster.Te;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NutritionDaysItem{

	@JsonProperty("day_name")
	private String dayName;

	@JsonProperty("nutrition_value")
	private String nutritionValue;

	@JsonProperty("nutrition_time")
	private String nutritionTime;

	public void setDayName(String dayName){
		this.dayName = dayName;
	}

	public String getDayName(){
		return dayName;
	}

	public void setNutritionValue(String nutritionValue){
		this.nutritionValue = nutritionValue;
	}

	public String getNutritionValue(){
		return nutritionValue;
	}

	public void setNutritionTime(String nutritionTime){
		this.nutritionTime = nutritionTime;
	}

	public String getNutritionTime(){
		return nutritionTime;
	}

	@Override
 	public String toString(){
		// Called for each element when NutritionResultItem prints its days list; null fields
		// appear as 'null'.
		return 
			"DaysItem{" + 
			"day_name = '" + dayName + '\'' + 
			",nutrition_value = '" + nutritionValue + '\'' + 
			",nutrition_time = '" + nutritionTime + '\'' + 
			"}";
		}
}
