/*
 * Holds the reply of InformationService.getGradeType: a code, a name, and a list of entries that
 * each carry only a certificate type string.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class GradeBean {

		private int code;
		private List<Databean> data;
		private String name;

		public int getCode() {
				return code;
		}

		public String getName() {
				return name;
		}

		public List<Databean> getData() {
				return data;
		}



		public class Databean {

				private String certificateType;

				public String getCertificateType() {
						return certificateType;
				}

		}
}
