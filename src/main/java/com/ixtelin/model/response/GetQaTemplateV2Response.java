/*
 * Describes question templates as a two-level tree. The top list holds ListTemplateEntity groups,
 * and each group holds its own list of QuestionsEntity items, each with a text and an int id. Both
 * nested classes are static, so they can be created without an outer instance. Every member is a
 * plain field with a getter and a setter.
 */
package com.ixtelin.model.response;

import java.util.List;

public class GetQaTemplateV2Response {

	private List<ListTemplateEntity> listTemplate;

	public List<ListTemplateEntity> getListTemplate() {
		return listTemplate;
	}

	public void setListTemplate(List<ListTemplateEntity> listTemplate) {
		this.listTemplate = listTemplate;
	}

	public static class ListTemplateEntity {

		/**
		 * listAnswer and question are typed Object, so whatever value is stored passes through
		 * unchanged, and a caller must check its runtime type before using it.
		 */
		private Object listAnswer;
		private Object question;
		private int questionType;
		private String questionTypeName;

		private List<QuestionsEntity> questions;

		public Object getListAnswer() {
			return listAnswer;
		}

		public void setListAnswer(Object listAnswer) {
			this.listAnswer = listAnswer;
		}

		public Object getQuestion() {
			return question;
		}

		public void setQuestion(Object question) {
			this.question = question;
		}

		public int getQuestionType() {
			return questionType;
		}

		public void setQuestionType(int questionType) {
			this.questionType = questionType;
		}

		public String getQuestionTypeName() {
			return questionTypeName;
		}

		public void setQuestionTypeName(String questionTypeName) {
			this.questionTypeName = questionTypeName;
		}

		public List<QuestionsEntity> getQuestions() {
			return questions;
		}

		public void setQuestions(List<QuestionsEntity> questions) {
			this.questions = questions;
		}

		public static class QuestionsEntity {
			private String question;
			private int questionId;

			public String getQuestion() {
				return question;
			}

			public void setQuestion(String question) {
				this.question = question;
			}

			public int getQuestionId() {
				return questionId;
			}

			public void setQuestionId(int questionId) {
				this.questionId = questionId;
			}
		}
	}
}
